/*
 * Keeps three SQLite files (fhl, gxjd and zidian) under DB_DIR, each with a static handle, an
 * in-progress flag and a stored version preference. The getters open a file lazily if it exists;
 * otherwise they start a background PluginInstallTask. The load methods compare the configured
 * version code with the stored one, then either reinstall or reopen the file. On a successful
 * install, LoadDbListener records the version and runs the matching load method. The static block
 * overrides the version codes from properties before any of this runs.
 */
package com.md.fhl.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.md.fhl.init.Init;

import java.io.File;

import unnamed.BackgroundTaskRunner;
import unnamed.LogUtil;
import unnamed.PluginInstallTask;
import unnamed.PreferenceUtils;
import unnamed.PropertiesLoader;

public class DbTools {

    public static final  String TAG         = DbTools.class.getSimpleName();
    /**
     * Non-final so the static block can replace it with the property value; the literal is only
     * the fallback default.
     */
    public static        String FHL_DB_VERSION_CODE	= "310";// 310 版本号
    public static        String GXJD_DB_VERSION_CODE	= "310";// 310 版本号
    public static        String ZIDIAN_DB_VERSION_CODE = "310";// 310 版本号
    /**
     * The trailing slash lets database and zip names be appended directly.
     */
    public static final String DB_DIR       = Environment.getExternalStorageDirectory() + "/com.md.fhl/db/";
    public static final String DB_NAME      = "fhl";
    public static final String DB_FULL_NAME = DB_DIR + DB_NAME;

    /**
     * These are property keys read by the static block. The installed version is stored under the
     * separate "db_version_code", "db_gxjd_version_code" and "db_zidian_version_code" preferences.
     */
    public static final String FHL_DB_VERSION_KEY = "fhl_db_version_code";
    public static final String GXJD_DB_VERSION_KEY = "gxjd_db_version_code";
    public static final String ZIDIAN_DB_VERSION_KEY = "zidian_db_version_code";
    public static final String ZIP_FILE_NAME  = "fhl.zip";
    public static final int DEFAULT_VERSION = 310;
    public static final String GXJD_NAME="gxjd";
    public static final String ZIDIAN_NAME="zidian";
    public static final String ZIP_GXJD_FILE_NAME="gxjd.zip";
    public static final String ZIP_ZIDIAN_FILE_NAME="zidian.zip";;


    /**
     * Set before an install starts and cleared by LoadDbListener. While it is set, a getter that
     * finds no file returns null instead of starting a second install.
     */
    public static boolean isUpdatingFhl		= false;// 正在升级
    public static boolean isUpdatingGxjd		= false;// 正在升级
    public static boolean isUpdatingZidian		= false;// 正在升级


    public static SQLiteDatabase shiciDb;
    public static SQLiteDatabase gxjdDb;
    public static SQLiteDatabase zidianDb;

    public static LoadDbListener mLoadDbListener = null;

    /**
     * Returns null while the file is missing or failed to open. An install started here delivers
     * the handle later through LoadDbListener, so callers must call again.
     */
    public static SQLiteDatabase getDB()
    {
        if (shiciDb == null)
        {
            String dbPath = DB_DIR+DB_NAME;
            File f = new File(dbPath);
            if(f.exists()){
                shiciDb = loadDb(shiciDb, dbPath);
            }else if(!isUpdatingFhl){
                initFhl();
            }

        }
        return shiciDb;
    }

    public static SQLiteDatabase getGxjdDB()
    {
        if (gxjdDb == null)
        {
            String dbPath = DB_DIR+GXJD_NAME;
            File f = new File(dbPath);
            if(f.exists()){
                gxjdDb = loadDb(gxjdDb, dbPath);
            }else if(!isUpdatingGxjd){
                initGxjd();
            }

        }
        return gxjdDb;
    }

    public static SQLiteDatabase getZidianDB()
    {
        if (zidianDb == null)
        {
            String dbPath = DB_DIR+ZIDIAN_NAME;
            File f = new File(dbPath);
            if(f.exists()){
                zidianDb = loadDb(zidianDb, dbPath);
            }else if(!isUpdatingZidian){
                initZidian();
            }

        }
        return zidianDb;
    }

    /**
     * On failure it returns early. The matching isUpdating flag is cleared so the getter can retry.
     */
    public static class LoadDbListener implements PluginInstallTask.ResultListener {

        @Override
        public void onResult(PluginInstallTask.PluginType pluginType, boolean isSuc)
        {
            if(isSuc == false){
                if (pluginType == PluginInstallTask.PluginType.FHL) {
                    isUpdatingFhl = false;
                } else if (pluginType == PluginInstallTask.PluginType.GXJD) {
                    isUpdatingGxjd = false;
                } else if (pluginType == PluginInstallTask.PluginType.ZIDIAN) {
                    isUpdatingZidian = false;
                }
                return;
            }

            // The version preference is written before reloading because loadShiciDb compares
            // against it; with the old value, it would start another install.
            if (pluginType == PluginInstallTask.PluginType.FHL) {
                initFhlConfig();
                loadShiciDb();
                isUpdatingFhl = false;
            }else if (pluginType == PluginInstallTask.PluginType.GXJD) {
                initGxjdConfig();
                loadGxjdDb();
                isUpdatingGxjd = false;
            }else if (pluginType == PluginInstallTask.PluginType.ZIDIAN) {
                initZidianConfig();
                loadZidianDb();
                isUpdatingZidian = false;
            }
        }
    }

    /**
     * Each call creates its own LoadDbListener and runs the install in the background under TAG,
     * so this returns before the file exists.
     */
    public static void init(PluginInstallTask.PluginType pluginType, String desFileName, String fileName, String fileUrlName)
    {
        Context ctx = Init.mContext;
        new File(DB_DIR).mkdirs(); // PluginInstallTask makes only the last level of DB_DIR

        PluginInstallTask loader = new PluginInstallTask(pluginType, DB_DIR, desFileName, fileName, fileUrlName, ctx);
        loader.setResultListener(new LoadDbListener());
        BackgroundTaskRunner.execute(TAG, loader);
    }

    public static void initFhl() {

        isUpdatingFhl = true;
        init(PluginInstallTask.PluginType.FHL, DB_NAME, ZIP_FILE_NAME, DB_NAME);
    }

    public static void initGxjd()
    {
        isUpdatingGxjd = true;
        init(PluginInstallTask.PluginType.GXJD,GXJD_NAME, ZIP_GXJD_FILE_NAME, GXJD_NAME);
    }

    public static void initZidian()
    {
        isUpdatingZidian = true;
        init(PluginInstallTask.PluginType.ZIDIAN,ZIDIAN_NAME, ZIP_ZIDIAN_FILE_NAME, ZIDIAN_NAME);
    }

    /**
     * A non-numeric FHL_DB_VERSION_CODE stores nothing, while the gxjd and zidian variants fall
     * back to DEFAULT_VERSION.
     */
    public static void initFhlConfig(){
        try
        {
            PreferenceUtils.putInt("db_version_code",Integer.parseInt(FHL_DB_VERSION_CODE));
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static void initGxjdConfig(){
        int version;
        try
        {
            version = Integer.parseInt(GXJD_DB_VERSION_CODE);
        } catch (Exception e)
        {
            e.printStackTrace();
            version = DEFAULT_VERSION;
        }
        PreferenceUtils.putInt("db_gxjd_version_code", version);
    }

    public static void initZidianConfig(){
        int version;
        try
        {
            version = Integer.parseInt(ZIDIAN_DB_VERSION_CODE);
        } catch (Exception e)
        {
            e.printStackTrace();
            version = DEFAULT_VERSION;
        }
        PreferenceUtils.putInt("db_zidian_version_code", version);
    }

    static  {

        // Runs at class load, so every method sees the overridden codes. trim removes whitespace
        // around the property value.
        FHL_DB_VERSION_CODE	= PropertiesLoader.getProperty(FHL_DB_VERSION_KEY, FHL_DB_VERSION_CODE).trim();
        GXJD_DB_VERSION_CODE	= PropertiesLoader.getProperty(GXJD_DB_VERSION_KEY, GXJD_DB_VERSION_CODE).trim();
        ZIDIAN_DB_VERSION_CODE	= PropertiesLoader.getProperty(ZIDIAN_DB_VERSION_KEY, ZIDIAN_DB_VERSION_CODE).trim();
    }

    /**
     * True when the configured version is newer than the stored one, or when the file is absent.
     * Because the stored value defaults to 0, any positive version updates on first run. For
     * example, "310" with stored 310 and the file present gives false. A non-numeric version is
     * caught and gives false, so the existing file is opened.
     */
    public static boolean isDbNeedUpdate(String localDbVersionCode,String key,String dbFullName)
    {
        try
        {

            int version = Integer.parseInt(localDbVersionCode);

            int dbVersion = PreferenceUtils.getInt(key, 0);

            if(version >dbVersion){//db需要升级了
                return true;
            }else{
                File f = new File(dbFullName);
                boolean b = !f.exists();
                return b;
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return  false;
    }

    /**
     * Checks all three databases in turn; each may start its own background install.
     */
    public static void loadDb() {
        loadShiciDb();
        loadGxjdDb();
        loadZidianDb();
    }

    public static void loadGxjdDb() {
        try
        {
            String  dbFullName = DB_DIR + GXJD_NAME;
            boolean isDbNeedUpdate = isDbNeedUpdate(GXJD_DB_VERSION_CODE, "db_gxjd_version_code", dbFullName);
            if (isDbNeedUpdate) {
                initGxjd();
            } else {
                gxjdDb = loadDb(gxjdDb, DB_DIR + GXJD_NAME);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Either starts a reinstall or reopens the file, replacing any open handle.
     */
    public static void loadShiciDb() {
		try
		{
            String dbFullName = DB_DIR + DB_NAME;
            boolean isDbNeedUpdate = isDbNeedUpdate(FHL_DB_VERSION_CODE, "db_version_code", dbFullName);
			if (isDbNeedUpdate) {
                initFhl();
			} else {
                shiciDb = loadDb(shiciDb, DB_DIR + DB_NAME);
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

    public static void loadZidianDb() {
        try
        {
            String  dbFullName = DB_DIR + ZIDIAN_NAME;
            boolean isDbNeedUpdate = isDbNeedUpdate(ZIDIAN_DB_VERSION_CODE, "db_zidian_version_code", dbFullName);
            if (isDbNeedUpdate) {
                initZidian();
            } else {
                zidianDb = loadDb(zidianDb, DB_DIR + ZIDIAN_NAME);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

	public static void setListener(LoadDbListener l)
	{
		mLoadDbListener = l;
	}

    /**
     * Closes the passed handle first, so the caller must not keep using it. Any failure, including
     * a missing file, is logged and yields null, which leaves the static field null so the getters
     * try again.
     */
    public static SQLiteDatabase loadDb(SQLiteDatabase db, String fileFullName)
    {
		try
		{
			if (db != null)
            {
                db.close();
				LogUtil.debug(TAG, "db.close");
				db = null;
            }
            LogUtil.debug(TAG, "thread-->" + Thread.currentThread().getName());
            db = SQLiteDatabase.openDatabase(fileFullName, null, SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            return db;
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

}
