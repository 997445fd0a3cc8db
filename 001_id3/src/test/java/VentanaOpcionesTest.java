/*
 * Tests drive the options window through its private controls, each fetched by field name, and
 * check both what the controls show and what Opciones.getOpcion returns afterwards. Before each
 * test a fresh main window is built and its options window is read from its field "vO". After each
 * test the main window is disposed on the event thread. Button presses are wrapped as Runnables
 * and run either through Ayuda.enEDT or, where a press opens dialogs, through Ayuda.conDialogos
 * with the answers to give in order.
 */
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JRadioButton;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.*;

/**
 * La ventana de opciones de la ventana principal, a través de sus controles.
 */
public class VentanaOpcionesTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    MP3Organizer v;
    VentanaOpciones vO;

    @Before
    public void crea() throws Exception {
        v = Ayuda.creaVentana();
        // Every later lookup through c reads fields of this vO, so reassigning vO switches which
        // window the tests inspect.
        vO = (VentanaOpciones) Ayuda.campo(v, "vO");
    }

    @After
    public void cierra() throws Exception {
        Ayuda.enEDT(() -> v.dispose());
    }

    Object c(String nombre) throws Exception {
        return Ayuda.campo(vO, nombre);
    }

    /**
     * The button is looked up now, but the click waits until the returned Runnable runs, so the
     * caller picks the thread and the dialog handling.
     */
    Runnable pulsa(String boton) throws Exception {
        AbstractButton b = (AbstractButton) c(boton);
        return () -> b.doClick();
    }

    /** Escribe el texto en el campo como lo haría el usuario, soltando una tecla al final. */
    void escribe(String campo, String texto) throws Exception {
        // setText fires no key events, so each key listener also gets a synthetic release of 'a',
        // which makes the example output be recomputed.
        JTextComponent t = (JTextComponent) c(campo);
        Ayuda.enEDT(() -> {
            t.setText(texto);
            KeyListener[] oyentes = t.getKeyListeners();
            for (int i = 0; i < oyentes.length; i++)
                oyentes[i].keyReleased(new KeyEvent(t, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_A, 'a'));
        });
    }

    String salidaCadenas() throws Exception {
        return ((JTextArea) c("salidaCadenas")).getText();
    }

    @Test
    public void lasOpcionesDeCadenasSeGuardanYCambianElEjemplo() throws Exception {
        // With every capitalisation option on, "hoLA_mUNDO(x)" becomes "Hola Mundo (X)": the
        // underscore turns into a space, a space goes before the parenthesis, and each word is
        // capitalised.
        escribe("entradaCadenas", "hoLA_mUNDO(x)");
        assertEquals("Hola Mundo (X)", salidaCadenas());
        // Each click stores its option and refreshes the example. The option is read back with the
        // opposite default, so the default alone cannot pass the check. Turning options off one by
        // one strips capitals from later words, then from the first word, then keeps the original
        // case.
        Ayuda.enEDT(pulsa("mayusculas2"));
        assertEquals(Boolean.FALSE, Opciones.getOpcion("Mayusculas2", Boolean.TRUE));
        assertEquals("Hola mundo (x)", salidaCadenas());
        Ayuda.enEDT(pulsa("mayusculas1"));
        assertEquals(Boolean.FALSE, Opciones.getOpcion("Mayusculas1", Boolean.TRUE));
        assertEquals("hola mundo (x)", salidaCadenas());
        Ayuda.enEDT(pulsa("minusculas"));
        assertEquals(Boolean.FALSE, Opciones.getOpcion("Minusculas", Boolean.TRUE));
        assertEquals("hoLA mUNDO (x)", salidaCadenas());
        Ayuda.enEDT(pulsa("talCual"));
        assertEquals(Boolean.TRUE, Opciones.getOpcion("TalCual", Boolean.FALSE));
        assertEquals("hoLA_mUNDO(x)", salidaCadenas());
        // With TalCual on, the text is left untouched and the lowercase box is disabled.
        assertFalse(((JCheckBox) c("minusculas")).isEnabled());
    }

    @Test
    public void elFormatoDeLosMP3ConSuEjemploYSuValorPorDefecto() throws Exception {
        escribe("formatoMP3", "%O. %T (%Y) [%G] %A %I.mp3");
        assertEquals("%O. %T (%Y) [%G] %A %I.mp3", Opciones.getOpcion("FormatoMP3", ""));
        assertEquals("02. The Kinslayer (2000) [Metal] Wishmaster Nightwish.mp3", ((JTextField) c("salidaMP3")).getText());
        Ayuda.enEDT(pulsa("resetFormatoMP3"));
        assertEquals("%I - %A - %O - %T.mp3", ((JTextField) c("formatoMP3")).getText());
        assertEquals("%I - %A - %O - %T.mp3", Opciones.getOpcion("FormatoMP3", ""));
        assertEquals("Nightwish - Wishmaster - 02 - The Kinslayer.mp3", ((JTextField) c("salidaMP3")).getText());
    }

    @Test
    public void lasDisposicionesDeDirectoriosConSuDibujo() throws Exception {
        // Each of the four layouts stores its number and swaps the picture to the matching
        // DirsN.gif.
        for (int n = 4; n >= 1; n--) {
            Ayuda.enEDT(pulsa("dir" + n));
            assertEquals(Integer.valueOf(n), Opciones.getOpcion("Directorios", Integer.valueOf(0)));
            assertTrue(((ImageIcon) ((JLabel) c("dibuDirectorios")).getIcon()).getDescription().endsWith("/Graficos/Dirs" + n + ".gif"));
        }
        Ayuda.enEDT(pulsa("dir3"));
        // A window built afterwards has dir3 selected, so the stored choice carries over to a new
        // window.
        Ayuda.enEDT(() -> vO = new VentanaOpciones(v, false));
        assertTrue(((JRadioButton) c("dir3")).isSelected());
    }

    @Test
    public void borraLosDirectoriosVaciosDelBase() throws Exception {
        // The tree holds a file, an empty chain a/b, and c holding a file. Deleting empties
        // removes b and then a, which makes 2, and leaves c and the file.
        File base = tmp.newFolder("base");
        new File(base, "fichero").createNewFile();
        new File(base, "a/b").mkdirs();
        new File(base, "c").mkdirs();
        new File(base, "c/fichero").createNewFile();
        Ayuda.conDialogos(pulsa("buscarDirBase"), base);
        assertEquals(base.getCanonicalPath(), ((JTextField) c("dirBase")).getText());
        List<String> m = Ayuda.conDialogos(pulsa("borrar"), "Vale");
        assertTrue(m.get(0).contains("Se han borrado 2 directorios vacios."));
        assertEquals(Arrays.asList("c", "fichero"), Arrays.asList(base.list()).stream().sorted().toList());
        Ayuda.enEDT(pulsa("cerrar"));
        assertEquals(base.getCanonicalPath(), Opciones.getOpcion("DirBase", ""));
        ((JTextField) c("dirBase")).setText(new File(base, "fichero").getPath());
        // Pointing the base at a file rather than a directory yields the error message.
        m = Ayuda.conDialogos(pulsa("borrar"), "Vale");
        assertTrue(m.get(0).contains("El Directorio Base no es un directorio correcto."));
    }

    @Test
    public void preguntaAntesDeBorrarCadaDirectorio() throws Exception {
        File base = tmp.newFolder("base");
        new File(base, "fichero").createNewFile();
        File y = new File(base, "x/y");
        y.mkdirs();
        ((JTextField) c("dirBase")).setText(base.getPath());
        Ayuda.enEDT(pulsa("preguntarAntesDeBorrar"));
        assertEquals(Boolean.TRUE, Opciones.getOpcion("PreguntarAntesDeBorrar", Boolean.FALSE));
        // Answering "No" for y keeps it, so nothing is deleted.
        List<String> m = Ayuda.conDialogos(pulsa("borrar"), "No", "Vale");
        assertTrue(m.get(0).contains("¿Quieres borrar el directorio " + y + "?"));
        assertTrue(m.get(1).contains("Se han borrado 0 directorios vacios."));
        // "Si" deletes y, which leaves x empty and gets it asked about. "Cancelar" keeps x, so the
        // count is 1.
        m = Ayuda.conDialogos(pulsa("borrar"), "Si", "Cancelar", "Vale");
        assertTrue(m.get(1).contains(y.getParent()));
        assertTrue(m.get(2).contains("Se han borrado 1 directorios vacios."));
        assertFalse(y.exists());
        assertTrue(y.getParentFile().exists());
    }

    @Test
    public void laTablaDeCaratulasSeEditaYSeGuarda() throws Exception {
        JTable tabla = (JTable) c("tablaCaratulas");
        // The table starts with 9 rows. "mas" adds an empty row at the top.
        assertEquals(9, tabla.getRowCount());
        Ayuda.enEDT(pulsa("mas"));
        assertEquals(10, tabla.getRowCount());
        assertEquals("", tabla.getValueAt(0, 0));
        // The padded value is saved trimmed, as the check on the reloaded table shows.
        tabla.setValueAt(" Portada ", 0, 0);
        tabla.setValueAt("Front", 0, 1);
        Ayuda.enEDT(() -> tabla.setRowSelectionInterval(1, 1));
        Ayuda.enEDT(pulsa("menos"));
        // A freshly built TablaPortadas reads what was saved: the edits and the removal of row 1
        // are already stored without closing.
        TablaPortadas guardada = new TablaPortadas();
        assertEquals(9, guardada.getRowCount());
        assertEquals(Arrays.asList("Portada", "Front", "Delantera"),
            Arrays.asList(guardada.getValueAt(0, 0), guardada.getValueAt(0, 1), guardada.getValueAt(1, 0)));
        // Answering "No" to the question from "ya" leaves the edited table as it is. After "Si", a
        // reloaded table has "Front" in its first cell.
        Ayuda.conDialogos(pulsa("ya"), "No");
        assertEquals("Portada", tabla.getValueAt(0, 0));
        Ayuda.conDialogos(pulsa("ya"), "Si");
        assertEquals("Front", new TablaPortadas().getValueAt(0, 0));
        assertEquals(9, tabla.getRowCount());
    }
}
