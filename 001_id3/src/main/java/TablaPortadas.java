/*
 * Holds an editable two-column table of cover-name rules: a text to look for and the text to put
 * in its place. Rows are kept as parallel Vectors, with row i made of cad1[i] and cad2[i]. The
 * constructor loads the rows from a file in the working directory, and every change made through
 * añadeLinea, resetTabla, eliminaLinea or setValueAt rewrites the whole file. The file holds an
 * int row count, followed by each row's two strings in modified UTF-8. Utiles walks the rows in
 * order and uses the first one whose search text occurs in a cover's file name.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class TablaPortadas extends AbstractTableModel
{
    private static final String NOMBRE_FICH = "TablaPortadas.MP3Organizer";
    /**
     * VALS1[i] is replaced by VALS2[i], so variant names map to one word; for example, Trasera
     * becomes Back. Both arrays must stay the same length, since resetTabla walks VALS1.length.
     */
    private static final String[] VALS1 = new String[]{"Front", "Delantera", "Frontal", "Inlay",
    "Inside", "Booklet", "Back", "Trasera", "Cd"};
    private static final String[] VALS2 = new String[]{"Front", "Front", "Front", "Inlay", 
    "Inside", "Booklet", "Back", "Back", "Cd"};

    Vector cad1 = new Vector();
    Vector cad2 = new Vector();

    public TablaPortadas()
    {
        cargaTabla();
    }

    public void añadeLinea()
    {
        // The blank row goes at index 0 so it shows at the top. Utiles skips rows whose search
        // text is empty.
        cad1.add(0, "");
        cad2.add(0, "");
        grabaTabla();
        fireTableDataChanged();
    }
    
    public void resetTabla()
    {
        // Clearing first matters when cargaTabla has already added some rows before failing and
        // calls this from its catch.
        cad1.removeAllElements();
        cad2.removeAllElements();
        for(int i = 0; i < VALS1.length; i++)
        {
            cad1.add(VALS1[i]);
            cad2.add(VALS2[i]);
        }
        grabaTabla();
        fireTableDataChanged();
    }

    //Por si queremos poder eliminar valores.
    public void eliminaLinea(int i)
    {
        cad1.removeElementAt(i);
        cad2.removeElementAt(i);
        grabaTabla();
        fireTableDataChanged();
    }

    //Cargamos los datos de la tabla de portadas.
    private void cargaTabla()
    {
        try (FileInputStream fis = new FileInputStream(NOMBRE_FICH))
        {
            DataInputStream dis = new DataInputStream(fis);

            // A failure at any point, including a missing file or one that ends early, falls to
            // the catch, which replaces everything with the defaults.
            int n = dis.readInt();
            for(int i = 0; i < n; i++)
            {
                cad1.add(dis.readUTF());
                cad2.add(dis.readUTF());
            }
            dis.close();
        }
        catch (IOException e)
        {
            System.out.println("Error al cargar la Tabla de Portadas.\nRegenerando valores por defecto.\n");
            e.printStackTrace();
            resetTabla();
        }
        
    }
    
    //Grabamos los datos de la tabla de portadas.
    private void grabaTabla()
    {
        try (FileOutputStream fos = new FileOutputStream(NOMBRE_FICH))
        {
            DataOutputStream dos = new DataOutputStream(fos);
            dos.writeInt(cad1.size());
            for(int i = 0; i < cad1.size(); i++)
            {
                // writeUTF throws for a string whose encoding exceeds 65535 bytes. That
                // IOException lands in the catch below, which only reports it.
                dos.writeUTF(((String)(cad1.elementAt(i))));
                dos.writeUTF(((String)(cad2.elementAt(i))));
            }
            dos.close();
        }
        catch (IOException e)
        {
            System.out.println("Error al grabar la Tabla de Portadas.\n");
            e.printStackTrace();
        }

    }

    public Object getValueAt(int fil, int col)
    {
        // Column 0 is the search text; any other column index reads the replacement.
        if(col == 0)
            return cad1.elementAt(fil);
        else
            return cad2.elementAt(fil);
    }
    public String getColumnName(int col)
    {
        if(col == 0)
            return "Cadena a buscar";
        else
            return "Sustituir por";
    }
    
    public int getRowCount()
    {
        return cad1.size();
    }
    
    public boolean isCellEditable(int fil, int col)
    {
        return true;
    }

    public void setValueAt(Object obj, int fil, int col)
    {
        // The value is trimmed before it is stored and saved, so spaces typed around a cell are
        // dropped.
        String aux = ((String)obj).trim();
        if(col == 0)
            cad1.setElementAt(aux, fil);
        else
            cad2.setElementAt(aux, fil);
        grabaTabla();
    }

    public Class getColumnClass(int col)
    {
        // Both columns report String.class.
        return "".getClass();
    }

    public int getColumnCount()
    {
        return 2;
    }
}
