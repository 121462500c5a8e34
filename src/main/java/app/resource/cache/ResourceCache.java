/*
 * Installs bundled raw resources as files in a Resources tree under the app's files directory, and
 * sets view backgrounds from those files. The full constructor picks a resolution folder from the
 * screen width and creates the directory tree. It then calls the subclass hooks for views and
 * layout before signalling the MeasureCallback; the short constructor only creates directories.
 * The encrypt flag decides how each raw resource is written: as a Base64 payload carrying its own
 * target path, or streamed through a shared AES cipher. The static resolutionFolder is shared by
 * every instance and decides which image folders deleteObsoleteFiles keeps.
 */
package app.resource.cache;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.Base64;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import ma.adendev.modules.R;

import logging.Logger;
import callbacks.MeasureCallback;

public abstract class ResourceCache {
    /**
     * Static, so the folder one instance's measureResolution picks is seen by all instances; the
     * short constructor leaves it at its last value.
     */
    public static String resolutionFolder = "res1024";
    protected final Activity activity;
    protected final String filesDirPath;
    /**
     * When true, copyResources streams each resource through the cipher and uses the map key as
     * the target path; when false, the path is read from inside the resource.
     */
    public boolean encrypt = false;
    /**
     * Shared by all instances; writeEncryptedResource builds it only while it is still null.
     */
    private static Cipher cipher = null;
    protected static final Integer resourceId = R.raw.abdotvalres;
    /** Installed last: it writes Resources/dot.png, the sign that the resources are in place. */
    protected final Map extraResources = Collections.singletonMap("dot.png", resourceId);

    public abstract void setupViews();
    public abstract void setupLayout();
    public abstract void applyResolution();

    /**
     * Walks depth first and passes delroot down unchanged. With false, every file is removed but
     * every directory, nested ones included, stays; with true, the whole tree goes. A path that is
     * neither a file nor a directory is ignored.
     */
    private void deleteRecursively(File dir,boolean delroot) {
        if (dir.isFile()) {
            dir.delete();
        } else if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files != null && files.length > 0) {
                for (File aFile : files) {
                    deleteRecursively(aFile, delroot);
                }
            }
            if (delroot)
            dir.delete();
        }
    }

    /**
     * The string's bytes in the default charset become the AES key, so they must be 16, 24 or 32
     * bytes long or init throws InvalidKeyException. Decrypt mode means the output files receive
     * decrypted bytes.
     */
    public void initCipher() throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException
    {
        // The key comes from a string resource
        String pass = activity.getResources().getString(R.string.resource_pass);
        SecretKeySpec sks = new SecretKeySpec(pass.getBytes(), "AES");
        cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, sks);
    }

    /**
     * Thresholds are inclusive: 720 px picks res2048, 600 picks res1024 and 479 picks res480.
     * applyResolution runs only after the folder is set.
     */
    public void measureResolution() {
        Logger.log("BDBaseSQ","BDBaseSQ measureResolution Start");
        int dw = activity.getResources().getDisplayMetrics().widthPixels;
        if (dw >= 720) {
            resolutionFolder = "res2048";
        } else if (dw >= 480) {
            resolutionFolder = "res1024";
        } else {
            resolutionFolder = "res480";
        }
        applyResolution();
    }

    protected void ensureDirectory(String dirName) {
        try {
            // mkdirs also creates missing parents; a false result is ignored and exceptions are
            // only logged, so callers can't tell if the directory exists.
            String path = activity.getFilesDir().getAbsolutePath()+ File.separator+dirName;
            File directory = new File(path);
            if (!directory.exists()) {
                directory.mkdirs();
            }
        } catch (Exception e) {
            Log.e("BDBaseSQ", "error occured", e);
        }
    }

    public void deletePath(String path,boolean delroot) {
        try {
            deleteRecursively(new File(path),delroot);
        } catch (Exception e) {
            Log.e("BDBaseSQ", "An error occurred", e);
        }
    }

    /**
     * Removes the image folders of the resolutions not in use; only the current one is installed.
     */
    protected void deleteObsoleteFiles() {
        // With res1024 active, for example, Resources/res480 and Resources/res2048 are removed
        // along with everything in them.
        for (String folder : new String[]{"res480", "res1024", "res2048"}) {
            if (!folder.equals(resolutionFolder)) {
                deletePath(filesDirPath + File.separator + "Resources" + File.separator + folder, true);
            }
        }
    }

    /**
     * The writers open files by path and create no parent directories, so resource paths must fall
     * inside these folders.
     */
    public void createResourceDirectories() {
        ensureDirectory("Resources");
        ensureDirectory("Resources"+ File.separator+"font");
        ensureDirectory("Resources"+ File.separator+"fonts");
        ensureDirectory("Resources"+ File.separator+"img");
        ensureDirectory("Resources"+ File.separator+"snds");
        ensureDirectory("Resources"+ File.separator+"msc");
        ensureDirectory("Resources"+ File.separator+"cmn");
        ensureDirectory("Resources"+ File.separator+"baraja");
        ensureDirectory("Resources" + File.separator+"res480" + File.separator+"baraja");
        ensureDirectory("Resources" + File.separator+"res1024" + File.separator+"baraja");
        ensureDirectory("Resources" + File.separator+"res2048" + File.separator+"baraja");
    }

    /**
     * Values must be Integer raw resource ids and, for encrypted writes, keys must be String paths
     * relative to Resources, or the casts throw. The plain path ignores the key. Only the res
     * value respath changes how plain resources are written.
     */
    protected void copyResources(Map map,String res) {
        if (map == null) {
            return;
        }
        for (Iterator it = map.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            if (encrypt){
                writeEncryptedResource((String) entry.getKey(), (Integer) entry.getValue(),res);
            }else{
                writePlainResource((Integer) entry.getValue(),res);
            }
        }
    }

    public void writePlainResource(Integer fileResourceId,String res) {
        try (InputStream in = activity.getResources().openRawResource(fileResourceId);
             BufferedReader reader = new BufferedReader(new InputStreamReader(in))) {
            StringBuilder resultStringBuilder = new StringBuilder();
            String line;
            // readLine drops line breaks, so the resource reads as one string
            // "<base64>@NORTAREN@<relative path>". Without the separator, parts[1] throws and the
            // outer catch logs it.
            while ((line = reader.readLine()) != null) {
                resultStringBuilder.append(line);
            }

            String[] parts = resultStringBuilder.toString().split("@NORTAREN@");
            byte[] decodedBytes = Base64.decode(parts[0], Base64.DEFAULT);
            String filePath = filesDirPath+ File.separator+"Resources"+ File.separator+parts[1];
            if ("respath".equals(res)) {
                Logger.log("BDBaseSQ"," File(respath):"+filePath);
                Bitmap bmap = null;
                // ImageDecoder exists only from API 28; on older devices, or when it throws,
                // BitmapFactory decodes the bytes instead.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                    try {
                        ByteBuffer buffer = ByteBuffer.wrap(decodedBytes);
                        final ImageDecoder.Source source = ImageDecoder.createSource(buffer);
                        bmap = ImageDecoder.decodeBitmap(source);
                    } catch (Throwable e) {
                        Log.e("BDBaseSQ", "An error occurred", e);
                    }
                }
                if (bmap == null) {
                    bmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
                }
                try (FileOutputStream out = new FileOutputStream(filePath)) {
                    // PNG is lossless, so the quality of 100 has no effect; any decoded image is
                    // stored as PNG.
                    bmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                } catch (Exception e) {
                    Log.e("BDBaseSQ", "An error occurred", e);
                }
            }else{
                File file = new File(filePath);
                Logger.log("BDBaseSQ"," File(normal):"+filePath);

                if (!file.exists()) {
                    // FileOutputStream truncates, so an existing file is overwritten, not appended
                    // to.
                    file.createNewFile();
                }
                try (FileOutputStream out = new FileOutputStream(filePath)) {
                    out.write(decodedBytes);
                } catch (Exception e) {
                    Logger.log("saveToFile","open database out3 "+parts[1]+" e="+e.getMessage());
                    Log.e("BDBaseSQ", "An error occurred", e);
                }
            }
        } catch (Exception e) {
            Logger.log("saveToFile","open database out4 e="+e.getMessage());
            Log.e("BDBaseSQ", "An error occurred", e);
        }
    }


    /**
     * filePath arrives as the map key, relative to Resources. The inner catch logs copy errors;
     * the outer one logs failures opening the resource, building the cipher or opening the file.
     */
    public void writeEncryptedResource(String filePath, Integer fileResourceId, String res) {
        try (InputStream is = activity.getResources().openRawResource(fileResourceId)) {
            filePath=filesDirPath+ File.separator+"Resources"+ File.separator+filePath;
            File f = new File(filePath);
            Logger.log("saveToFile","filePath= "+filePath);
            // The cipher is ready before the file is opened, so a failing initCipher leaves no
            // stream open.
            if (cipher==null) initCipher();
            // Closing the CipherOutputStream below also closes this stream.
            FileOutputStream fos = new FileOutputStream(f);
            Logger.log("saveToFile","fos2");
            Logger.log("saveToFile","reverseIt 1");
            try (CipherOutputStream cos = new CipherOutputStream(fos, cipher)) {
                Logger.log("saveToFile","reverseIt 2");
                // Copy the content from InputStream to CipherOutputStream
                Logger.log("saveToFile","doCopy 1");
                byte[] buffer = new byte[8192];
                int bytesRead;
                while ((bytesRead = is.read(buffer)) != -1) {
                    cos.write(buffer, 0, bytesRead);
                }
                Logger.log("saveToFile","doCopy 2");
                // Closing the CipherOutputStream when the block ends runs doFinal, which writes
                // the last block; flush alone does not finish the cipher.
                cos.flush();
                Logger.log("saveToFile","doCopy 3");
            } catch (Exception e) {
                Logger.log("saveToFile","open database out4 e="+e.getMessage());
                Log.e("BDBaseSQ", "An error occurred", e);
            }
        } catch (Exception e) {
            Logger.log("saveToFile","open database out4 e="+e.getMessage());
            Log.e("BDBaseSQ", "An error occurred", e);
        }
    }

    /**
     * Reads Resources/<imageName>.png; with hasPrs, <imageName>_p.png is shown while the view is
     * pressed. decodeFile yields null for a missing file.
     */
    public void setBackgroundImage(int viewId, String imageName, boolean hasPrs, boolean add) {
        Bitmap bmap=null;
        Log.d("BMAP"," 01 "+filesDirPath+File.separator+"Resources"+File.separator+imageName+".png");
        bmap = BitmapFactory.decodeFile(filesDirPath+File.separator+"Resources"+File.separator+imageName+".png");
        Log.d("BMAP"," 02 " + bmap);
        if (hasPrs) {
            Bitmap _bmap = BitmapFactory.decodeFile(filesDirPath+File.separator+"Resources"+File.separator+imageName+"_p.png");
            // StateListDrawable uses the first matching entry, and the empty state set matches
            // everything, so the pressed image must be added first.
            StateListDrawable sld=new StateListDrawable();
            sld.addState(new int[] {android.R.attr.state_pressed}, new BitmapDrawable(activity.getResources(),_bmap));
            sld.addState(new int[] {}, new BitmapDrawable(activity.getResources(),bmap));
            activity.findViewById(viewId).setBackground(sld);
        }else{
            Log.d("BMAP"," 03 "+activity.findViewById(viewId));
            activity.findViewById(viewId).setBackground(new BitmapDrawable(activity.getResources(),bmap));
        }
    }
    public void setBackgroundByResourceName(int viewId, boolean hasPrs) {
        // The file name is the view's resource entry name: a view with id R.id.btn_play reads
        // Resources/btn_play.png and, with hasPrs, btn_play_p.png.
        Bitmap bmap = BitmapFactory.decodeFile(filesDirPath+File.separator+"Resources"+File.separator+activity.getResources().getResourceEntryName(viewId)+".png");
        if (hasPrs) {
            Bitmap _bmap = BitmapFactory.decodeFile(filesDirPath+File.separator+"Resources"+File.separator+activity.getResources().getResourceEntryName(viewId)+"_p.png");
            StateListDrawable sld=new StateListDrawable();
            sld.addState(new int[] {android.R.attr.state_pressed}, new BitmapDrawable(activity.getResources(),_bmap));
            sld.addState(new int[] {}, new BitmapDrawable(activity.getResources(),bmap));
            activity.findViewById(viewId).setBackground(sld);
        }else{
            activity.findViewById(viewId).setBackground(new BitmapDrawable(activity.getResources(),bmap));
        }
    }

    /**
     * The abstract hooks applyResolution (through measureResolution), setupViews and setupLayout
     * run before any subclass field initialiser or constructor body, so they can't rely on
     * subclass fields. filesDirPath and activity are assigned first because later steps read them.
     */
    public ResourceCache(Activity activity, MeasureCallback measureCallback,boolean encrypt) {
        filesDirPath=activity.getFilesDir().getAbsolutePath();
        this.activity = activity;
        this.encrypt = encrypt;
        measureResolution();
        createResourceDirectories();
        setupViews();
        setupLayout();
        measureCallback.onMeasured();
    }
    /**
     * Skips measurement and the hooks, so resolutionFolder keeps its current static value.
     */
    public ResourceCache(Activity activity) {
        filesDirPath=activity.getFilesDir().getAbsolutePath();
        this.activity = activity;
        createResourceDirectories();
    }
}
