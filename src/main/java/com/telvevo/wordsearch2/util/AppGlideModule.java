package com.telvevo.wordsearch2.util;

public final class AppGlideModule extends com.telvevo.wordsearch2.util.AppGlideModule {}
