package com.jalnenix.chelsea.screen.supportersclub.tabs.info
