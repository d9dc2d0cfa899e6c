/*
 * Keeps a general on/off flag that defaults to true, exposed through one shared instance. The flag
 * is written to and read from a private app file as a single boolean byte. toggle changes only
 * memory; save and load move the value to and from storage.
 */
package app.settings;

import android.content.Context;

import com.zenranor.teknoapp.activity.MainApplication;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class GeneralSettings
{
    private static boolean isEnabled=true;
    private static GeneralSettings instance=new GeneralSettings();

    private GeneralSettings()
    {

    }

    public  static GeneralSettings getInstance()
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
            FileInputStream inStream = MainApplication.getAppContext().openFileInput("Newzy_config");
            DataInputStream dataIO = new DataInputStream(inStream);
            // If the file does not exist yet or is empty, an IOException is printed and the flag
            // stays as it was, true on first run.
            isEnabled=dataIO.readBoolean();
            dataIO.close();
            inStream.close();

        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }
    public void save() {
        try {
            // Opening in MODE_PRIVATE truncates the old file, so it holds just the latest byte.
            FileOutputStream outStream = MainApplication.getAppContext().openFileOutput("Newzy_config", Context.MODE_PRIVATE);
            DataOutputStream dataIO = new DataOutputStream(outStream);
            dataIO.writeBoolean(isEnabled);
            dataIO.close();
            outStream.close();

        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }
}
