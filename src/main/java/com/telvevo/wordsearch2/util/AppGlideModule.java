/*
 * Declares an empty Glide module class with the library's default configuration.
 */
package com.telvevo.wordsearch2.util;

public final class AppGlideModule extends com.bumptech.glide.module.AppGlideModule {}
