import javax.swing.JFileChooser;

/**
 * Selector de ficheros que sólo deja escoger directorios. Lo usan los botones Buscar de los
 * directorios de origen, de destino y del directorio base de las opciones.
 */
public class DirectoryChooser extends JFileChooser {
    
    public DirectoryChooser() {
        setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
    }
}
