import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alrolin.ventanas.SimpleDialog;
import com.mpatric.mp3agic.ID3v1Tag;
import com.mpatric.mp3agic.ID3v24Tag;
import com.mpatric.mp3agic.Mp3File;

/**
 * Ayudas de las pruebas: la carpeta de trabajo, los campos privados de las ventanas, los
 * diálogos modales y los MP3 de prueba.
 */
public class Ayuda {

    /**
     * Deja en la carpeta de trabajo el Generos.txt del programa, la tabla de portadas por defecto
     * y las opciones por defecto: acciones, formato, nombres y directorios.
     */
    public static void preparaCarpeta() throws Exception {
        Files.copy(Paths.get(System.getProperty("basedir"), "001_id3", "Generos.txt"), Paths.get("Generos.txt"), StandardCopyOption.REPLACE_EXISTING);
        new File("TablaPortadas.MP3Organizer").delete();
        String[] acciones = {"CambiarTags", "MoverDirDest", "MoverNoMP3", "RenombrarFichs", "RenombrarCaratulas"};
        for (int i = 0; i < acciones.length; i++)
            Opciones.setOpcion(acciones[i], Boolean.TRUE);
        Opciones.setOpcion("TalCual", Boolean.FALSE);
        Opciones.setOpcion("Minusculas", Boolean.TRUE);
        Opciones.setOpcion("Mayusculas1", Boolean.TRUE);
        Opciones.setOpcion("Mayusculas2", Boolean.TRUE);
        Opciones.setOpcion("FormatoMP3", "%I - %A - %O - %T.mp3");
        Opciones.setOpcion("Directorios", Integer.valueOf(1));
        Opciones.setOpcion("PreguntarAntesDeBorrar", Boolean.FALSE);
    }

    /** Prepara la carpeta y crea la ventana principal como lo hace main. */
    public static MP3Organizer creaVentana() throws Exception {
        preparaCarpeta();
        enEDT(new Runnable() {
            public void run() {
                MP3Organizer.framePrincipal = new MP3Organizer();
            }
        });
        return MP3Organizer.framePrincipal;
    }

    /** Hace que Opciones vuelva a leer su fichero, como al arrancar el programa. */
    public static void recargaOpciones() throws Exception {
        Field f = Opciones.class.getDeclaredField("nombres");
        f.setAccessible(true);
        f.set(null, null);
    }

    public static Object campo(Object o, String nombre) throws Exception {
        Class c = o.getClass();
        while (true) {
            try {
                Field f = c.getDeclaredField(nombre);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                c = c.getSuperclass();
                if (c == null) throw e;
            }
        }
    }

    public static void enEDT(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    /**
     * Ejecuta la acción en el hilo de eventos y contesta, en orden, los diálogos modales que abre:
     * un String pulsa ese botón de un SimpleDialog; un File lo escoge en el selector de
     * directorios y null lo cancela. Devuelve los mensajes de los SimpleDialog contestados.
     */
    public static List<String> conDialogos(final Runnable accion, final Object... respuestas) throws Exception {
        final List<String> mensajes = new ArrayList<String>();
        final CountDownLatch fin = new CountDownLatch(1);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                try {
                    accion.run();
                } finally {
                    fin.countDown();
                }
            }
        });
        for (int i = 0; i < respuestas.length; i++) {
            final JDialog d = esperaDialogo();
            final Object r = respuestas[i];
            if (d instanceof SimpleDialog)
                mensajes.add(((javax.swing.JLabel) campo(d, "texto")).getText());
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    JFileChooser fc = (JFileChooser) busca(d, JFileChooser.class, null);
                    if (fc == null) {
                        ((AbstractButton) busca(d, AbstractButton.class, (String) r)).doClick();
                    } else if (r == null) {
                        fc.cancelSelection();
                    } else {
                        fc.setSelectedFile((File) r);
                        fc.approveSelection();
                    }
                }
            });
            for (int t = 0; t < 200 && d.isShowing(); t++)
                Thread.sleep(25);
        }
        assertTrue("La acción no ha terminado", fin.await(20, TimeUnit.SECONDS));
        return mensajes;
    }

    /** Espera a que se muestre un diálogo modal. */
    public static JDialog esperaDialogo() throws Exception {
        for (int t = 0; t < 400; t++) {
            Window[] ws = Window.getWindows();
            for (int i = 0; i < ws.length; i++)
                if (ws[i] instanceof JDialog && ws[i].isShowing() && ((JDialog) ws[i]).isModal())
                    return (JDialog) ws[i];
            Thread.sleep(25);
        }
        throw new AssertionError("No se ha abierto ningún diálogo");
    }

    /** El primer componente de la clase dada (con ese texto, si no es null) dentro de c. */
    public static Component busca(Container c, Class clase, String texto) {
        Component[] hijos = c.getComponents();
        for (int i = 0; i < hijos.length; i++) {
            if (clase.isInstance(hijos[i]) && (texto == null || texto.equals(((AbstractButton) hijos[i]).getText())))
                return hijos[i];
            if (hijos[i] instanceof Container) {
                Component r = busca((Container) hijos[i], clase, texto);
                if (r != null) return r;
            }
        }
        return null;
    }

    /**
     * Escribe un MP3 de prueba de unos segundos: tramas MPEG-1 Layer III a 44100 Hz de 128 kbps,
     * o alternando 128 y 192 kbps si es VBR. Con tags, un ID3v2 (si v2 no es null) y un ID3v1
     * (si v1 no es null).
     */
    public static File mp3(File dir, String nombre, int segundos, boolean vbr, ID3v24Tag v2, ID3v1Tag v1) throws Exception {
        dir.mkdirs();
        File crudo = new File(dir, nombre + ".crudo");
        FileOutputStream fos = new FileOutputStream(crudo);
        int tramas = segundos * 44100 / 1152 + 1;
        for (int i = 0; i < tramas; i++) {
            boolean alta = vbr && i % 2 == 1;
            byte[] trama = new byte[alta ? 626 : 417];
            trama[0] = (byte) 0xFF;
            trama[1] = (byte) 0xFB;
            trama[2] = (byte) (alta ? 0xB0 : 0x90);
            fos.write(trama);
        }
        fos.close();
        File f = new File(dir, nombre);
        Mp3File m = new Mp3File(crudo);
        if (v2 != null) m.setId3v2Tag(v2);
        if (v1 != null) m.setId3v1Tag(v1);
        m.save(f.getPath());
        crudo.delete();
        return f;
    }

    public static ID3v24Tag v2(String tit, String art, String alb, String gen, String año, String pista) {
        ID3v24Tag t = new ID3v24Tag();
        t.setTitle(tit);
        t.setArtist(art);
        t.setAlbum(alb);
        t.setGenreDescription(gen);
        t.setYear(año);
        t.setTrack(pista);
        return t;
    }

    public static void vacia(File f) {
        File[] hijos = f.listFiles();
        if (hijos != null)
            for (int i = 0; i < hijos.length; i++)
                vacia(hijos[i]);
        f.delete();
    }
}
