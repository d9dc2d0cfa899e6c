/*
 * Keeps the TTS on/off flag, true by default, behind a single shared instance. The value persists
 * as one boolean byte in a private app file through save and load. toggle alters memory only, so
 * save must follow to keep the change.
 */
package app.settings;

import android.content.Context;

import com.zenranor.teknoapp.activity.MainApplication;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class TtsSettings
{
    private static boolean isEnabled=true;
    private static TtsSettings instance=new TtsSettings();

    private TtsSettings()
    {

    }

    public  static TtsSettings getInstance()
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
            FileInputStream inStream = MainApplication.getAppContext().openFileInput("Newzy_configtts");
            DataInputStream dataIO = new DataInputStream(inStream);

            // With no file or an empty one, the IOException is printed and the flag stays at its
            // current value.
            isEnabled=dataIO.readBoolean();

            dataIO.close();
            inStream.close();

        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }
    public void save() {
        try {
            // MODE_PRIVATE truncates any older file before the single byte is written.
            FileOutputStream outStream = MainApplication.getAppContext().openFileOutput("Newzy_configtts", Context.MODE_PRIVATE);
            DataOutputStream dataIO = new DataOutputStream(outStream);

            dataIO.writeBoolean(isEnabled);

            dataIO.close();
            outStream.close();

        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }
}
