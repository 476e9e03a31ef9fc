/*
 * Declares an abstract ContentProvider whose only state is a per-thread Boolean flag.
 */
package com.quavitix.white.whitebackground;

import android.content.ContentProvider;

public abstract class SQLiteContentProvider extends ContentProvider
{
  private final ThreadLocal<Boolean> transactionFlag = new ThreadLocal<>();
}
