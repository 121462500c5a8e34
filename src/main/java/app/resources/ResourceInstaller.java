/*
 * Copies the app's bundled resource files into internal storage when the stored resource version
 * differs or a marker file is missing. setupLayout first asks upgradeResources, which also records
 * the new version. On a reinstall it deletes the Resources folder and obsolete files, then copies
 * one resolution-specific index in "respath" mode, followed by the shared indexes and
 * extraResources in "normal" mode. Once applyResolution has run, resolutionFolder is "res1024".
 * setupViews creates a fixed directory tree under Resources.
 */
package app.resources;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.preference.PreferenceManager;

import java.io.File;

import app.resource.cache.ResourceCache;
import callbacks.MeasureCallback;
import logging.Logger;

public class ResourceInstaller extends ResourceCache {

    public ResourceInstaller(Activity activity) {
        super(activity);
    }

    public ResourceInstaller(Activity activity, MeasureCallback callback, boolean stripAlpha) {
        super(activity, callback, stripAlpha);
    }

    @Override
    public void setupLayout() {
        // Returns early when the version matches and dot.png exists, which leaves the installed
        // files as they are.
        if (!upgradeResources()) {
            return;
        }
        // Deletes the installed Resources folder before anything is copied.
        deletePath(filesDirPath + File.separator + "Resources", false);

        deleteObsoleteFiles();

        // Any value other than "res480" or "res1024", including null, falls through to
        // RawTextIndexB. Calling equals on the literal means a null folder cannot throw here.
        if ("res480".equals(resolutionFolder)) {
            copyResources(RawTextIndexC.getInstance().getEntries(), "respath");

        } else if ("res1024".equals(resolutionFolder)) {
            copyResources(RawTextIndexA.getInstance().getEntries(), "respath");
        } else {
            copyResources(RawTextIndexB.getInstance().getEntries(), "respath");
        }

        Log.d("BMAP", " initInstance 01 ");
        // The shared indexes are copied only after the resolution-specific one.
        copyResources(RawTextIndexD.getInstance().getEntries(), "normal");
        copyResources(RawTextIndexF.getInstance().getEntries(), "normal");
        copyResources(RawTextIndexE.getInstance().getEntries(), "normal");

        copyResources(extraResources, "normal");
    }

    @Override
    public void applyResolution() {
        resolutionFolder = "res1024";
    }


    @Override
    public void setupViews() {
        ensureDirectory("Resources" + File.separator + "cmn" + File.separator + "carpet");
        ensureDirectory("Resources" + File.separator + "snds" + File.separator + "mp3");
        ensureDirectory("Resources" + File.separator + "snds" + File.separator + "mp3" + File.separator + "kabour");
        ensureDirectory("Resources" + File.separator + "img" + File.separator + "carpet");
        ensureDirectory("Resources" + File.separator + "img" + File.separator + "emojis");
        ensureDirectory("Resources" + File.separator + "img" + File.separator + "signe");
        ensureDirectory("Resources" + File.separator + "img" + File.separator + "wizard");
        ensureDirectory("Resources" + File.separator + "img" + File.separator + "av");
        ensureDirectory("Resources" + File.separator + "img" + File.separator + "r2");
        ensureDirectory("Resources" + File.separator + "img" + File.separator + "mn");
        ensureDirectory("Resources" + File.separator + "img" + File.separator + "mn" + File.separator + "old");
    }

    public boolean upgradeResources() {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(activity);
        // Changing this number makes the next upgradeResources call return true on every device,
        // because any stored value that differs triggers an upgrade.
        final int v = 34; // put the new app resources version here

        // 0 is the default when nothing is stored, so a fresh install differs from 34 and
        // reinstalls.
        int vStored = settings.getInt("resver", 0);

        boolean upgrade = vStored != v;
        // The new version is saved here, before any file is copied. apply writes the preference
        // asynchronously.
        if (upgrade) { // Remember the new resource version
            SharedPreferences.Editor editor = settings.edit();
            editor.putInt("resver", v);
            editor.apply();
        }

        // dot.png marks an existing install: with resver 34 already stored but dot.png absent,
        // reinstall is still true.
        File dotFile = new File(filesDirPath + File.separator + "Resources" + File.separator + "dot.png");

        // Also reinstall when the resources are missing on disk
        boolean reinstall = upgrade || !dotFile.exists();

        Logger.log("BDBaseSQ", "- upgrade = " + reinstall);
        return reinstall;
    }
}
