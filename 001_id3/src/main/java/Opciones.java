/*
 * Keeps named settings in two parallel Vectors, a name and its value at the same index, loaded
 * from a file in the working directory on the first get or set. Each set rewrites the whole file
 * with Java object serialization, writing a name and then its value for every entry. Loading reads
 * them back in that same alternating order. Looking up a missing name stores and saves the given
 * default, so later reads return it.
 */
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

public class Opciones
{
    /**
     * The path is relative, so the file is read and written in the process's current directory.
     */
    private static String NOMBRE_FICHERO = "Opciones.MP3Organizer";
    private static Vector nombres;
    private static Vector opciones;

    //Establece una opción. Si la opción no existía se añade.
    public static void setOpcion(String nombre, Serializable opcion)
    {
        if(nombres == null)
            cargaOpciones();
        int index = nombres.indexOf(nombre);
        if(index == -1)
        {
            nombres.add(nombre);
            opciones.add(opcion);
        }
        else
            opciones.setElementAt(opcion, index);
            
        grabaOpciones();
    }

    public static Object getOpcion(String nombre, Serializable opcionDefecto)
    {
        if(nombres == null)
            cargaOpciones();
        int index = nombres.indexOf(nombre);
        if(index == -1)
        {
            // setOpcion also writes the file, so the first read of each new option saves the
            // default to disk.
            setOpcion(nombre, opcionDefecto);
            return opcionDefecto;
        }
        else
            return opciones.elementAt(index);
    }

    private static void cargaOpciones()
    {
        // Both lists are created before the file is opened. A missing or unreadable file therefore
        // leaves them empty rather than null, and getters fall back to their defaults.
        nombres = new Vector();
        opciones = new Vector();
        try (FileInputStream fis = new FileInputStream(NOMBRE_FICHERO))
        {
            ObjectInputStream ois = new ObjectInputStream(fis);
            while(fis.available() != 0)
            {
                nombres.add(ois.readObject());
                opciones.add(ois.readObject());
            }
            ois.close();
        }
        catch (Exception e)
        {
            System.out.println("Error al leer opciones.");
            e.printStackTrace();
        }
    }
    
    private static void grabaOpciones()
    {
        try (FileOutputStream fos = new FileOutputStream(NOMBRE_FICHERO))
        {
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            for(int i = 0; i < nombres.size(); i++)
            {
                oos.writeObject(nombres.elementAt(i));
                oos.writeObject(opciones.elementAt(i));
            }
            oos.close();
        }
        catch (Exception e)
        {
            System.out.println("Error al grabar opciones.");
            e.printStackTrace();
        }
    }

}
