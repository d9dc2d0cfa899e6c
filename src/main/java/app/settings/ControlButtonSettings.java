/*
 * Holds one on/off flag, true until changed, behind a single eagerly created instance. It persists
 * the flag as one byte in a private app file through DataOutputStream. toggle flips the value in
 * memory only, so save must be called to keep it and load to restore it later.
 */
package app.settings;

import android.content.Context;

import com.zenranor.teknoapp.activity.MainApplication;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class ControlButtonSettings
{
    private static boolean isEnabled=true;
    private static ControlButtonSettings instance=new ControlButtonSettings();

    private ControlButtonSettings()
    {

    }

    public  static ControlButtonSettings getInstance()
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
            FileInputStream inStream = MainApplication.getAppContext().openFileInput("Newzy_configcontrolbutton");
            DataInputStream dataIO = new DataInputStream(inStream);
            
            // A missing or empty file throws IOException here or at open; the trace is printed and
            // the flag keeps its current value.
            isEnabled=dataIO.readBoolean();

            dataIO.close();
            inStream.close();

        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }
    public void save() {
        try {
            // MODE_PRIVATE replaces any earlier file, so after a successful write it holds exactly
            // one byte.
            FileOutputStream outStream = MainApplication.getAppContext().openFileOutput("Newzy_configcontrolbutton", Context.MODE_PRIVATE);
            DataOutputStream dataIO = new DataOutputStream(outStream);
            
            dataIO.writeBoolean(isEnabled);

            dataIO.close();
            outStream.close();

        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }
}
