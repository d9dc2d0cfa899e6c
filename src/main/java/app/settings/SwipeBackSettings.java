/*
 * Keeps the swipe-back on/off flag, true by default, behind one shared instance. load and save
 * copy it between memory and a private app file holding one boolean byte. toggle alone does not
 * persist anything.
 */
package app.settings;

import android.content.Context;

import com.zenranor.teknoapp.activity.MainApplication;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class SwipeBackSettings
{
    private static boolean isEnabled=true;
    private static SwipeBackSettings instance=new SwipeBackSettings();

    private SwipeBackSettings()
    {

    }

    public  static SwipeBackSettings getInstance()
    {
        return  instance;
    }

    public void toggle()
    {
        isEnabled=!isEnabled;
    }

    public boolean isEnabled()
    {
        return isEnabled;
    }

    public void load() {
        try {
            FileInputStream inStream = MainApplication.getAppContext().openFileInput("Newzy_configswipeback");
            DataInputStream dataIO = new DataInputStream(inStream);

            // Fails with an IOException when the file is absent or empty; the exception is printed
            // and the in-memory value, true at start, is kept.
            isEnabled=dataIO.readBoolean();

            dataIO.close();
            inStream.close();

        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }
    public void save() {
        try {
            // MODE_PRIVATE overwrites the previous content, leaving one byte after a successful
            // write.
            FileOutputStream outStream = MainApplication.getAppContext().openFileOutput("Newzy_configswipeback", Context.MODE_PRIVATE);
            DataOutputStream dataIO = new DataOutputStream(outStream);

            dataIO.writeBoolean(isEnabled);

            dataIO.close();
            outStream.close();

        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }
}
