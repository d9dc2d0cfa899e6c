/*
 * Keeps the TTS dialog on/off flag, true until changed, behind a single shared instance. The value
 * lives in memory and is copied to and from a private app file as one boolean byte by save and
 * load. toggle never touches the file.
 */
package app.settings;

import android.content.Context;

import com.zenranor.teknoapp.activity.MainApplication;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class TtsDialogSettings
{
    private static boolean isEnabled=true;
    private static TtsDialogSettings instance=new TtsDialogSettings();

    private TtsDialogSettings()
    {

    }

    public  static TtsDialogSettings getInstance()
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
            FileInputStream inStream = MainApplication.getAppContext().openFileInput("Newzy_configttsdil");
            DataInputStream dataIO = new DataInputStream(inStream);

            // An absent or empty file leads to a printed IOException, and the flag keeps its
            // current value, true on first start.
            isEnabled=dataIO.readBoolean();

            dataIO.close();
            inStream.close();

        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }
    public void save() {
        try {
            // MODE_PRIVATE replaces earlier content, so the file holds only the newest byte.
            FileOutputStream outStream = MainApplication.getAppContext().openFileOutput("Newzy_configttsdil", Context.MODE_PRIVATE);
            DataOutputStream dataIO = new DataOutputStream(outStream);

            dataIO.writeBoolean(isEnabled);

            dataIO.close();
            outStream.close();

        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }
}
