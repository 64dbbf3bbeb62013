package com.zalvenia.datamodels;

public final class R {
    private R() {
    }
}
