package com.zalvenia.reactive;

public final class R {
    private R() {
    }
}
