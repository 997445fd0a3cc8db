/*
 * Keeps a static, in-memory list of genre names mirrored in the text file "Generos.txt", one name
 * per line. inicializa must run first, because it creates the list and fills it from the file, and
 * the other methods use that list. addGenero and removeGenero change the list and then rewrite the
 * whole file through grabaGeneros.
 */
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Clase estática que controla las posibles variaciones en los géneros.
 * Carga los géneros desde un archivo, los modifica y los vuelca al mismo archivo.
 */
public class GestionGeneros {
    private static Vector generos;
    
    private static String NOMBREFICHERO = "Generos.txt";
    
    public static void inicializa() {
        generos = new Vector();
        cargaGeneros();
    }
    
    private static void cargaGeneros() {
        String aux = null;
        
        try {
            FileInputStream fis = new FileInputStream(NOMBREFICHERO);
            // The whole file is read into one buffer sized by available() and decoded with the
            // platform default charset.
            byte gC[] = new byte[fis.available()];
            fis.read(gC);
            fis.close();
            
            aux = new String(gC);
        } catch (IOException e) {
            System.out.println("Error al cargar los Géneros.");
            e.printStackTrace();
            // On a read failure the list is left as it was, which after inicializa means empty.
            return;
        }
        generos.removeAllElements();
        
        // Consecutive newlines are skipped, so blank lines add nothing, and trim strips a trailing
        // "\r", turning "Rock\r" into "Rock".
        StringTokenizer sT = new StringTokenizer(aux,"\n",false);
        while (sT.hasMoreTokens()) {
            String nuevo = sT.nextToken().trim();
            generos.add(nuevo);
        }
    }
    
    public static int getNumGeneros() {
        return generos.size();
    }
    
    public static String getGenero(int i){
        return new String((String)(generos.elementAt(i)));
    }
    
    public static void addGenero(String g){
        for (int i=0;i<generos.size();i++){
            // The match is exact and case-sensitive, so "Rock" and "rock" are both kept, and a
            // duplicate returns without sorting or writing.
            if  (((String)(generos.elementAt(i))).compareTo(g)==0) return;
        }
        
        generos.add(new String(g));
        Collections.sort(generos);
        
        grabaGeneros();
    }
    
    public static void removeGenero(String g) {
        for (int i=0;i<generos.size();i++){
            if  (((String)(generos.elementAt(i))).compareTo(g)==0) {
                generos.removeElementAt(i);
                // Stepping i back rechecks the slot that now holds the shifted next element, so
                // adjacent duplicates are all removed. The file is rewritten even when nothing
                // matched.
                --i;
            }
        }
        grabaGeneros();
    }
    
    private static void grabaGeneros() {
        String aux = "";
        for (int i=0;i<generos.size();i++) {
            // Each name ends in "\n", the delimiter cargaGeneros splits on.
            aux = aux + ((String)(generos.elementAt(i))) + "\n";
        }
        try {
            FileOutputStream fos = new FileOutputStream(NOMBREFICHERO);
            fos.write(aux.getBytes());
            fos.close();
        } catch (IOException e) {
            System.out.println("Error al grabar los Géneros.");
            e.printStackTrace();
            return;
        }
    }
}
