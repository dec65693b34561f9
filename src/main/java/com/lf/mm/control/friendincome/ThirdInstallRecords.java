/*
 * Records which packages were marked installed, in two stores: a private SharedPreferences file
 * and a JSON file under the app data directory. The file and its parsed JSON are cached in static
 * fields on first use, so each public method calls loadRecords before touching them. isInstalled
 * returns true if either store has the package name.
 */
package com.lf.mm.control.friendincome;

import android.content.Context;
import android.os.Environment;

import com.lf.mm.control.money.MoneyUtil;

import java.io.File;

import org.json.JSONObject;

public final class ThirdInstallRecords
{
	private static File recordFile;
    private static JSONObject records;

    private static void loadRecords(Context context)
    {
        // The file location is resolved once per process. A record on external storage is copied
        // to the new path only if the new file doesn't exist yet, so an existing new file is never
        // overwritten.
        if (recordFile == null)
        {
            // 旧位置的记录文件存在时迁移到新位置
            File oldFile = new File(Environment.getExternalStorageDirectory(), new StringBuilder().append(File.separator).append(".task_record.note").toString());
            File newFile = new File(new StringBuilder().append(MoneyUtil.getDataDir(context)).append("/.third/note/.task_record.note").toString());
            if (oldFile.exists()  && !newFile.exists())
            {
                try
                {
                    String s = MoneyUtil.readFile(oldFile);
                    MoneyUtil.writeFile(s, newFile, false);
                }
                catch (Exception exception)
                {
                    exception.printStackTrace();
                }
            }
            // Even if the copy failed, newFile becomes the record file and the old file is left in
            // place.
            recordFile = newFile;
        }
        // Ensures the directory exists before markInstalled writes the file.
        recordFile.getParentFile().mkdirs();
        if (records == null)
        {
            // An empty or absent file (length 0), or content that fails to parse, starts an empty
            // record. The next markInstalled call then rewrites the file from that record.
            if (recordFile.length() > 0L)
                try
                {
                    records = new JSONObject(MoneyUtil.readFile(recordFile));
                }
                catch (Exception e)
                {
                    records = new JSONObject();
                }
            else
                records = new JSONObject();
        }
    }
    
    public static void markInstalled(Context context, String packageName)
    {
        loadRecords(context);
        // Preferences are committed before the file write, so the mark is kept even if writing the
        // file below fails.
        context.getSharedPreferences("third_install_app", Context.MODE_PRIVATE).edit().putString(packageName, "installed").commit();
		try {
			records.put(packageName, "installed");
			MoneyUtil.writeFile(records.toString(), recordFile, false);

		} catch (Exception exception) {
			exception.printStackTrace();
		}
    }
    
    public static boolean isInstalled(Context context, String packageName)
    {
        loadRecords(context);
        if (context.getSharedPreferences("third_install_app", Context.MODE_PRIVATE).contains(packageName))
            return true;
        else
           return records.has(packageName);
    }

}
