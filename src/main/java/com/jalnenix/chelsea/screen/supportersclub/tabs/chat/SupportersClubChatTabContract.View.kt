package com.jalnenix.chelsea.screen.supportersclub.tabs.chat
