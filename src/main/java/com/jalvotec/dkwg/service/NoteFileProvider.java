/*
 * Subclass of the support FileProvider that adds no behaviour of its own.
 */
package com.jalvotec.dkwg.service;

import android.support.v4.content.FileProvider;

public class NoteFileProvider extends FileProvider{

}
