/*
 * An UpdateFileChecker that always allows the download and does nothing before install.
 */
package com.md.fhl.utils;

import java.io.File;

import unnamed.UpdateFileChecker;
import unnamed.UpdateInfo;

public class Checker extends UpdateFileChecker {

    public File file;
    public UpdateInfo update;

    @Override
    public boolean onCheckBeforeDownload() throws Exception
    {
        return true;
    }

    @Override
    public void onCheckBeforeInstall() throws Exception
    {
    }
}
