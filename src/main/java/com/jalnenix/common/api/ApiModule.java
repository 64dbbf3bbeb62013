package com.jalnenix.common.api;

public class ApiModule {
}
