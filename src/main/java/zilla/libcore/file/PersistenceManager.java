package zilla.libcore.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import zilla.libcore.Zilla;

/**
 * Keeps serialized objects by name in the app's own files.
 */
public class PersistenceManager {

    private static File file(String name) {
        return new File(Zilla.APP.getFilesDir(), name + ".obj");
    }

    public static void saveObj(String name, Serializable obj) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(name)))) {
            out.writeObject(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null when nothing is stored under the name or it can't be read.
     */
    public static Serializable readObj(String name) {
        File file = file(name);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (Serializable) in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
