/*
 * Defers one FileCacheWriter.saveFile call. The constructor captures the context, file, name,
 * content and params, and run passes them on unchanged, so the write happens on whatever thread
 * executes this task.
 */
package com.jalvotec.dkwg.util;

import android.content.Context;

import java.io.File;
import java.util.Map;

class FileSaveTask
  implements Runnable
{
  final FileCacheWriter cacheWriter;
  final Context context;
  final File file;
  final String name;
  final String content;
  final Map params;

  FileSaveTask(FileCacheWriter cacheWriter, Context context, File file, String name, String content, Map params)
  {
    this.cacheWriter = cacheWriter;
    this.context = context;
    this.file = file;
    this.name = name;
    this.content = content;
    this.params = params;
  }

  @Override
  public void run()
  {
    this.cacheWriter.saveFile(this.context, this.file, this.name, this.content, this.params);
  }
}
