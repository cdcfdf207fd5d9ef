package com.md.fhl.tools;

/**
 * The database helpers under their other package name: the same loading and lookups as
 * com.md.fhl.utils.DbTools, whose static members this class hands on.
 */
public class DbTools extends com.md.fhl.utils.DbTools {
}
