/*
 * Pairs a display name with a directory and splits that directory's plain files by extension.
 * getMP3s returns the files ending in ".mp3" in any letter case and getNoMP3 returns the rest.
 * Subdirectories appear in neither.
 */
import java.io.File;
import java.util.Vector;

public class Grupo {
    private File f;
    private String nombre;
    
    public Grupo(String nombre, File f) {
        this.f = f;
        this.nombre = nombre;
    }
    
    public String getNombre() {
        return nombre;
    }
    
    public File getFile() {
        return f;
    }
	
    public File[] getMP3s() {
        // listFiles returns null when f is not a directory or cannot be read.
        File fAux[] = f.listFiles();
        Vector auxi = new Vector();
        for (int i=0;i<fAux.length;i++) {
            if (fAux[i].isFile() && fAux[i].getName().toLowerCase().endsWith(".mp3")) {
                auxi.add(fAux[i]);
            }
        }
        
        // An empty match gives a zero-length File array.
        File mp3s[] = (File [])(auxi.toArray(new File[0]));
        
        return mp3s;
    }
    
    public String toString() {
        return nombre;
    }
    
    public Vector getNoMP3() {
        File fAux[] = f.listFiles();
        Vector auxi = new Vector();
        for (int i=0;i<fAux.length;i++) {
            if (fAux[i].isFile() && !(fAux[i].getName().toLowerCase().endsWith(".mp3"))) {
                auxi.add(fAux[i]);
            }
        }
        return auxi;
    }

}
