/*
 * Drives the main window the way a user would. Each test builds it through Ayuda.creaVentana,
 * writes test MP3s under a temporary origin folder, reaches the window's private fields by
 * reflection and runs clicks on the event thread, with Ayuda.conDialogos answering any modal
 * dialog they open. The usual path is carga: fill the origin field, search for groups,
 * double-click the first one, then inspect or edit the ModeloTablaMP3 behind the song table.
 * Finally the test retags, moves and renames, either through the cambiar button or through
 * ModeloTablaMP3.retag directly. Options are written with Opciones.setOpcion and go back to their
 * defaults before each test through Ayuda.preparaCarpeta.
 */
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.Permission;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.mpatric.mp3agic.ID3v1Tag;

import sysalin.id3.MP3File;

import static org.junit.Assert.*;

/**
 * La ventana principal: cada prueba la construye como main y usa sus botones, listas y tabla.
 */
public class MP3OrganizerTest {
    /**
     * Gives each test fresh origin and destination folders, deleted afterwards, so files moved or
     * renamed by one test never reach another.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * The window under test; arrancaConLasOpcionesGuardadasYCapturaLaSalida replaces it with the
     * one main builds, so that cierra disposes that one.
     */
    MP3Organizer v;
    /**
     * Only a path here. Ayuda.mp3 creates the folder with mkdirs when the first file is written
     * into it, so a test that writes nothing there leaves the origin without a group.
     */
    File origen, disco;

    @Before
    public void crea() throws Exception {
        // Runs preparaCarpeta first, so Generos.txt, the cover table and the options start from
        // the defaults in every test.
        v = Ayuda.creaVentana();
        origen = tmp.newFolder("origen");
        disco = new File(origen, "Disco");
    }

    @After
    public void cierra() throws Exception {
        // Disposed on the event thread, where the window was built.
        Ayuda.enEDT(() -> v.dispose());
    }

    Object c(String nombre) throws Exception {
        // Reads a private field of the window by name, walking up the superclasses until one
        // declares it.
        return Ayuda.campo(v, nombre);
    }

    JTextField t(String nombre) throws Exception {
        return (JTextField) c(nombre);
    }

    Runnable pulsa(String boton) throws Exception {
        // The button is looked up now, on the test thread, but clicked only when the returned
        // Runnable runs. Ayuda.enEDT waits for it, while Ayuda.conDialogos posts it and answers
        // the modal dialogs it opens.
        AbstractButton b = (AbstractButton) c(boton);
        return () -> b.doClick();
    }

    void dobleClic(JList l, int i) throws Exception {
        Ayuda.enEDT(() -> {
            // The index is selected before the event is sent, so the list's mouse handling finds
            // row i selected; the event carries a click count of 2 at point (1, 1).
            l.setSelectedIndex(i);
            l.dispatchEvent(new MouseEvent(l, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 2, false));
        });
    }

    List elementos(String lista) throws Exception {
        ListModel m = ((JList) c(lista)).getModel();
        // Elements are turned into strings so the tests can compare them with plain String lists,
        // whatever type the model holds.
        Object[] r = new Object[m.getSize()];
        for (int i = 0; i < r.length; i++)
            r[i] = m.getElementAt(i).toString();
        return Arrays.asList(r);
    }

    /** Un ID3v2 con pista "2/10", un ID3v1 con pista 1, uno sin tags y uno VBR sin tags. */
    void creaDisco() throws Exception {
        // b.mp3 has only an ID3v2 tag, whose track "2/10" the table is expected to show as 2.
        Ayuda.mp3(disco, "b.mp3", 2, false, Ayuda.v2("Segunda", "Artista", "Album", "Rock", "1999", "2/10"), null);
        ID3v1Tag v1 = new ID3v1Tag();
        v1.setTitle("Primera");
        v1.setArtist("otro grupo");
        v1.setAlbum("Disco");
        v1.setYear("2001");
        v1.setGenre(8);
        v1.setTrack("1");
        // a.mp3 has only an ID3v1 tag, with track 1 and its genre set by number.
        Ayuda.mp3(disco, "a.mp3", 2, false, null, v1);
        Ayuda.mp3(disco, "d.mp3", 2, false, null, null);
        // c.mp3 alternates 128 and 192 kbps frames, which gives the group its VBR note; d.mp3 and
        // c.mp3 carry no tags, so they load with empty fields and track 0.
        Ayuda.mp3(disco, "c.mp3", 2, true, null, null);
    }

    /** Busca los grupos del origen y carga el primero con doble clic. */
    ModeloTablaMP3 carga() throws Exception {
        // Precondition: the origin must hold at least one group, or the double-click at index 0
        // has nothing to select.
        t("dirOrigen").setText(origen.getPath());
        Ayuda.enEDT(pulsa("buscarGrupos"));
        dobleClic((JList) c("grupos"), 0);
        // Tests read and edit rows through this model; column 0 is the title, then come artist,
        // album, genre, year and the track as an Integer.
        return (ModeloTablaMP3) ((JTable) c("tablaCanciones")).getModel();
    }

    Object celda(int fila, int col) throws Exception {
        return ((JTable) c("tablaCanciones")).getValueAt(fila, col);
    }

    List<String> titulos() throws Exception {
        ModeloTablaMP3 mt = (ModeloTablaMP3) ((JTable) c("tablaCanciones")).getModel();
        String[] r = new String[mt.getRowCount()];
        for (int i = 0; i < r.length; i++)
            r[i] = (String) mt.getValueAt(i, 0);
        return Arrays.asList(r);
    }

    @Test
    public void arrancaConLasOpcionesGuardadasYCapturaLaSalida() throws Exception {
        // Most of these values differ from the defaults preparaCarpeta wrote, so the checks below
        // show that the saved options reached the new window.
        Opciones.setOpcion("DirOrigen", "/origen");
        Opciones.setOpcion("DirDestino", "/destino");
        Opciones.setOpcion("CambiarTags", Boolean.FALSE);
        Opciones.setOpcion("MoverDirDest", Boolean.FALSE);
        Opciones.setOpcion("MoverNoMP3", Boolean.TRUE);
        Opciones.setOpcion("RenombrarFichs", Boolean.FALSE);
        Opciones.setOpcion("RenombrarCaratulas", Boolean.TRUE);
        // Clears the names cached by Opciones, so the next read goes back to its file as a fresh
        // start of the program would.
        Ayuda.recargaOpciones();
        // The window from crea is disposed so that main's new window, stored in framePrincipal, is
        // the only one checked and the one cierra later disposes.
        v.dispose();
        MP3Organizer.main(new String[0]);
        v = MP3Organizer.framePrincipal;
        assertTrue(v.isShowing());
        assertEquals("/origen", t("dirOrigen").getText());
        assertEquals("/destino", t("dirDestino").getText());
        assertFalse(((JCheckBox) c("cambiarTags")).isSelected());
        assertFalse(((JCheckBox) c("moverDirDest")).isSelected());
        // MoverNoMP3 keeps its saved value but is expected to be disabled while MoverDirDest is
        // off.
        assertTrue(((JCheckBox) c("moverNoMP3")).isSelected());
        assertFalse(((JCheckBox) c("moverNoMP3")).isEnabled());
        assertFalse(((JCheckBox) c("renombrarFichs")).isSelected());
        assertTrue(((JCheckBox) c("renombrarCaratulas")).isSelected());
        // After main, standard output reaches the debug window, so a line printed here must show
        // in its mensajes area.
        System.out.println("hola depuración");
        assertTrue(((JTextArea) Ayuda.campo(c("vD"), "mensajes")).getText().contains("hola depuración"));
    }

    @Test
    public void alCerrarGuardaLasOpcionesYTermina() throws Exception {
        // These changes must be saved by the close; MoverDirDest stays at its default, true.
        t("dirOrigen").setText("/uno");
        t("dirDestino").setText("/dos");
        ((JCheckBox) c("cambiarTags")).setSelected(false);
        ((JCheckBox) c("renombrarCaratulas")).setSelected(false);
        final int[] salida = {-1};
        // Every permission is let through except exit. checkExit records the status and throws, so
        // the exit the window requests on closing does not end the test JVM.
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission p) {
            }

            public void checkExit(int estado) {
                salida[0] = estado;
                throw new SecurityException();
            }
        });
        try {
            // The SecurityException thrown inside the close handling reaches this thread wrapped
            // by invokeAndWait, which is why the catch is empty.
            Ayuda.enEDT(() -> v.dispatchEvent(new WindowEvent(v, WindowEvent.WINDOW_CLOSING)));
        } catch (Exception e) {
            // La salida que el gestor de seguridad ha parado.
        } finally {
            // Removed in finally so that no later test runs under the manager.
            System.setSecurityManager(null);
        }
        // A value of -1 would mean that no exit was requested.
        assertEquals(0, salida[0]);
        // Reloading from the file shows that the options were written out, not only kept in
        // memory.
        Ayuda.recargaOpciones();
        assertEquals("/uno", Opciones.getOpcion("DirOrigen", ""));
        assertEquals("/dos", Opciones.getOpcion("DirDestino", ""));
        assertEquals(Boolean.FALSE, Opciones.getOpcion("CambiarTags", Boolean.TRUE));
        assertEquals(Boolean.TRUE, Opciones.getOpcion("MoverDirDest", Boolean.FALSE));
        assertEquals(Boolean.FALSE, Opciones.getOpcion("RenombrarCaratulas", Boolean.TRUE));
    }

    @Test
    public void eligeElOrigenVaciandoLosGruposYCancelarLoDeja() throws Exception {
        // One group, Disco, is loaded before the origin changes.
        creaDisco();
        carga();
        assertEquals(1, elementos("grupos").size());
        // Choosing disco in the chooser must set the origin field to its canonical path and empty
        // both the group list and the table loaded from the previous origin.
        Ayuda.conDialogos(pulsa("buscarDirOrigen"), disco);
        assertEquals(disco.getCanonicalPath(), t("dirOrigen").getText());
        assertTrue(elementos("grupos").isEmpty());
        assertEquals(0, ((JTable) c("tablaCanciones")).getRowCount());
        // The cast passes a single null answer, which cancels the chooser. A bare null would
        // become the varargs array itself and fail when its length is read.
        Ayuda.conDialogos(pulsa("buscarDirOrigen"), (Object) null);
        assertEquals(disco.getCanonicalPath(), t("dirOrigen").getText());
    }

    @Test
    public void eligeElDestino() throws Exception {
        // The chooser in field fc is of the directories-only kind used by the Buscar buttons.
        assertEquals(JFileChooser.DIRECTORIES_ONLY, ((JFileChooser) c("fc")).getFileSelectionMode());
        Ayuda.conDialogos(pulsa("buscarDirDestino"), origen);
        assertEquals(origen.getCanonicalPath(), t("dirDestino").getText());
    }

    @Test
    public void buscaLosGruposConMP3() throws Exception {
        // Groups are the folders that directly contain MP3s. Uno and Tres are expected, but not
        // Dos, which holds only a text file and a subfolder; the upper-case extension of y.MP3
        // still counts.
        Ayuda.mp3(new File(origen, "Uno"), "x.mp3", 1, false, null, null);
        Ayuda.mp3(new File(origen, "Dos/Tres"), "y.MP3", 1, false, null, null);
        new File(origen, "Dos/nota.txt").createNewFile();
        t("dirOrigen").setText(origen.getPath());
        Ayuda.enEDT(pulsa("buscarGrupos"));
        List g = elementos("grupos");
        assertEquals(2, g.size());
        assertTrue(g.contains("Uno") && g.contains("Tres"));
        // A path to a file rather than a directory gets a warning, answered with its Vale button.
        t("dirOrigen").setText(new File(origen, "Dos/nota.txt").getPath());
        List<String> m = Ayuda.conDialogos(pulsa("buscarGrupos"), "Vale");
        assertTrue(m.get(0).contains("El Directorio de Origen no es un directorio válido."));
    }

    @Test
    public void cargaElGrupoDesdeLosTags() throws Exception {
        creaDisco();
        carga();
        // The expected order puts the two untagged files, track 0 and titled from their file
        // names, before Primera (track 1) and Segunda (track 2).
        assertEquals(Arrays.asList("c", "d", "Primera", "Segunda"), titulos());
        // Row 3 is b.mp3, whose ID3v2 track "2/10" is read as the Integer 2.
        assertEquals(Arrays.asList("Segunda", "Artista", "Album", "Rock", "1999", Integer.valueOf(2)),
            Arrays.asList(celda(3, 0), celda(3, 1), celda(3, 2), celda(3, 3), celda(3, 4), celda(3, 5)));
        assertEquals(Arrays.asList("otro grupo", "Disco", "Jazz", "2001", Integer.valueOf(1)),
            Arrays.asList(celda(2, 1), celda(2, 2), celda(2, 3), celda(2, 4), celda(2, 5)));
        // An untagged file gives empty strings and track 0.
        assertEquals(Arrays.asList("", "", "", "", Integer.valueOf(0)),
            Arrays.asList(celda(0, 1), celda(0, 2), celda(0, 3), celda(0, 4), celda(0, 5)));
        String notas = ((JTextArea) c("notas")).getText();
        // Each file has 2*44100/1152+1 = 77 frames of 1152 samples, about 2.01 s, so four files
        // add up to about 8.05 s, shown as 8 seg. c.mp3 brings the VBR note, and 128 kbps is the
        // lowest rate present.
        assertTrue(notas, notas.contains("- Duración total (aprox.):\n  8 seg."));
        assertTrue(notas, notas.contains("Existen MP3 con VBR"));
        assertTrue(notas, notas.contains("La mínima calidad encontrada es 128 kbs."));
        // The artist suggestions are expected to list a formatted form of "otro grupo" ahead of
        // the names as they are tagged.
        assertEquals(Arrays.asList("Otro Grupo", "otro grupo", "Artista"), elementos("listaArtistas"));
        assertEquals(Arrays.asList("Jazz", "Rock"), elementos("listaGeneros"));
        assertEquals(Arrays.asList("2001", "1999"), elementos("listaAños"));
        JTable tabla = (JTable) c("tablaCanciones");
        // Selecting row 3 fills the detail fields for b.mp3: its absolute path, its size in bytes,
        // its duration as m:ss and its bitrate.
        Ayuda.enEDT(() -> tabla.setRowSelectionInterval(3, 3));
        File b = new File(disco, "b.mp3");
        assertEquals(b.getAbsolutePath(), t("ruta").getText());
        assertEquals("" + b.length(), t("tamaño").getText());
        assertEquals("0:02", t("duracion").getText());
        assertEquals("128 kbps", t("calidad").getText());
    }

    @Test
    public void cargaAunqueUnMP3NoSePuedaLeer() throws Exception {
        // roto.mp3 holds 12 bytes of text instead of MPEG frames, yet it must still load, titled
        // from its name and showing a size of 12.
        Ayuda.mp3(disco, "x.mp3", 1, false, null, null);
        Files.write(new File(disco, "roto.mp3").toPath(), "no es un mp3".getBytes());
        carga();
        assertEquals(Arrays.asList("roto", "x"), titulos());
        JTable tabla = (JTable) c("tablaCanciones");
        Ayuda.enEDT(() -> tabla.setRowSelectionInterval(0, 0));
        assertEquals("12", t("tamaño").getText());
    }

    @Test
    public void copiaLasSugerenciasYElGeneroDelCombo() throws Exception {
        creaDisco();
        carga();
        // Double-clicking a suggestion copies it into its field. By the lists checked in
        // cargaElGrupoDesdeLosTags, index 2 of the artists is Artista, index 1 of the years is
        // 1999 and index 0 of the genres is Jazz.
        dobleClic((JList) c("listaArtistas"), 2);
        dobleClic((JList) c("listaAlbumes"), 0);
        dobleClic((JList) c("listaAños"), 1);
        dobleClic((JList) c("listaGeneros"), 0);
        assertEquals("Artista", t("artista").getText());
        assertEquals(elementos("listaAlbumes").get(0), t("album").getText());
        assertEquals("1999", t("año").getText());
        assertEquals("Jazz", t("genero").getText());
        JComboBox combo = (JComboBox) c("comboGenero");
        // Choosing a genre in the combo also copies it into the genre field.
        Ayuda.enEDT(() -> combo.setSelectedItem("Gothic"));
        assertEquals("Gothic", t("genero").getText());
    }

    @Test
    public void actualizaLosTagsComunesYAvisaDeLosVacios() throws Exception {
        creaDisco();
        ModeloTablaMP3 mt = carga();
        // The surrounding spaces are expected to be trimmed before the artist is written to every
        // row.
        t("artista").setText(" Nuevo ");
        t("album").setText("Otro");
        t("genero").setText("Pop");
        t("año").setText("2020");
        Ayuda.enEDT(pulsa("actualizar"));
        for (int i = 0; i < 4; i++)
            assertEquals(Arrays.asList("Nuevo", "Otro", "Pop", "2020"),
                Arrays.asList(mt.getValueAt(i, 1), mt.getValueAt(i, 2), mt.getValueAt(i, 3), mt.getValueAt(i, 4)));
        // Blanking artist, album and genre one at a time must warn and leave row 0 unchanged; the
        // year is not part of this check. Each field is restored, so only one is blank in each
        // pass.
        for (String campo : new String[] {"artista", "album", "genero"}) {
            String antes = t(campo).getText();
            t(campo).setText(" ");
            List<String> m = Ayuda.conDialogos(pulsa("actualizar"), "Vale");
            assertTrue(m.get(0).contains("El Artista, Album o Género no ha sido especificado."));
            assertEquals(Arrays.asList("Nuevo", "Otro", "Pop"), Arrays.asList(mt.getValueAt(0, 1), mt.getValueAt(0, 2), mt.getValueAt(0, 3)));
            t(campo).setText(antes);
        }
    }

    @Test
    public void añadeGenerosOrdenadosSinRepetirYAvisaDelVacio() throws Exception {
        // The same genre is added twice; the second add must not duplicate it.
        t("nGenero").setText("Bakalao");
        Ayuda.enEDT(pulsa("añadirGenero"));
        t("nGenero").setText("Bakalao");
        Ayuda.enEDT(pulsa("añadirGenero"));
        // Generos.txt is recopied by preparaCarpeta before each test, so 81 lines means one line
        // added to the 80 copied. Bakalao lands right after Ambient, which keeps alphabetical
        // order.
        List<String> fichero = Files.readAllLines(Paths.get("Generos.txt"));
        assertEquals(81, fichero.size());
        assertEquals(fichero.indexOf("Ambient") + 1, fichero.indexOf("Bakalao"));
        JComboBox combo = (JComboBox) c("comboGenero");
        assertEquals(81, combo.getItemCount());
        // The combo lists the genres in the same order as the file, so the file index also finds
        // Bakalao in the combo.
        assertEquals("Bakalao", combo.getItemAt(fichero.indexOf("Bakalao")));
        assertEquals("", t("nGenero").getText());
        // Spaces alone count as empty: a warning is shown and nothing is added.
        t("nGenero").setText("  ");
        List<String> m = Ayuda.conDialogos(pulsa("añadirGenero"), "Vale");
        assertTrue(m.get(0).contains("Primero debes instroducir un Género nuevo"));
        assertEquals(81, combo.getItemCount());
    }

    @Test
    public void borraElGeneroDelComboTrasSi() throws Exception {
        JComboBox combo = (JComboBox) c("comboGenero");
        Ayuda.enEDT(() -> combo.setSelectedItem("Polka"));
        // Answering No to the confirmation keeps Polka in the file.
        Ayuda.conDialogos(pulsa("borrarGenero"), "No");
        assertTrue(Files.readAllLines(Paths.get("Generos.txt")).contains("Polka"));
        // Polka is selected again before the second attempt, so the deletion targets it.
        Ayuda.enEDT(() -> combo.setSelectedItem("Polka"));
        List<String> m = Ayuda.conDialogos(pulsa("borrarGenero"), "Si");
        assertTrue(m.get(0).contains("Polka"));
        assertFalse(Files.readAllLines(Paths.get("Generos.txt")).contains("Polka"));
        // 79 is the 80 genres of the fresh Generos.txt less Polka.
        assertEquals(79, combo.getItemCount());
    }

    @Test
    public void editaLasCeldas() throws Exception {
        creaDisco();
        ModeloTablaMP3 mt = carga();
        JTable tabla = (JTable) c("tablaCanciones");
        Object[] valores = {"Tit", "Art", "Alb", "Gen", "1980", Integer.valueOf(7)};
        for (int col = 0; col < 6; col++) {
            // Each value written through the table must reach the model unchanged, including the
            // Integer track in column 5.
            tabla.setValueAt(valores[col], 1, col);
            assertEquals(valores[col], mt.getValueAt(1, col));
        }
    }

    @Test
    public void mueveLasCancionesYSeParanEnLosBordes() throws Exception {
        creaDisco();
        carga();
        JTable tabla = (JTable) c("tablaCanciones");
        Ayuda.enEDT(() -> {
            // With rows 0, 1 and 3 selected, rows 0 and 1 are already at the top and stay put. Row
            // 3 (Segunda) swaps with Primera, and the selection follows to rows 0, 1 and 2.
            tabla.setRowSelectionInterval(0, 1);
            tabla.addRowSelectionInterval(3, 3);
        });
        Ayuda.enEDT(pulsa("listaArriba"));
        assertEquals(Arrays.asList("c", "d", "Segunda", "Primera"), titulos());
        assertArrayEquals(new int[] {0, 1, 2}, tabla.getSelectedRows());
        Ayuda.enEDT(() -> {
            // With rows 0, 2 and 3 selected, row 3 is at the bottom and row 2 cannot pass it, so
            // only c moves down past d. The selection becomes rows 1, 2 and 3.
            tabla.setRowSelectionInterval(0, 0);
            tabla.addRowSelectionInterval(2, 3);
        });
        Ayuda.enEDT(pulsa("listaAbajo"));
        assertEquals(Arrays.asList("d", "c", "Segunda", "Primera"), titulos());
        assertArrayEquals(new int[] {1, 2, 3}, tabla.getSelectedRows());
    }

    @Test
    public void numeraEnElOrdenDeLaTabla() throws Exception {
        creaDisco();
        ModeloTablaMP3 mt = carga();
        // Tracks become 1 to 4 following the current row order, not the old tag values.
        Ayuda.enEDT(pulsa("autoNumerar"));
        for (int i = 0; i < 4; i++)
            assertEquals(Integer.valueOf(i + 1), mt.getValueAt(i, 5));
    }

    @Test
    public void formateaLosTitulos() throws Exception {
        creaDisco();
        ModeloTablaMP3 mt = carga();
        // Under the default options from preparaCarpeta, the underscore becomes a space and every
        // word gets one capital followed by lower case.
        mt.setValueAt("el_PRIMER tema", 0, 0);
        Ayuda.enEDT(pulsa("format"));
        assertEquals("El Primer Tema", mt.getValueAt(0, 0));
    }

    @Test
    public void formateaYBorraLaPrimeraPalabra() throws Exception {
        creaDisco();
        ModeloTablaMP3 mt = carga();
        // The same formatting applies after the first word, 01, is dropped.
        mt.setValueAt("01_el_PRIMER tema", 0, 0);
        Ayuda.enEDT(pulsa("delete"));
        assertEquals("El Primer Tema", mt.getValueAt(0, 0));
    }

    @Test
    public void cambiaTagsMueveYRenombra() throws Exception {
        ID3v1Tag v1 = new ID3v1Tag();
        v1.setTitle("v1");
        // x.mp3 has both tag versions and y.mp3 has none; cd front.jpg is a cover to rename and
        // notas.txt a non-MP3 to move as it is.
        Ayuda.mp3(disco, "x.mp3", 1, false, Ayuda.v2("Viejo", "Viejo", "Viejo", "Rock", "1990", "9"), v1);
        Ayuda.mp3(disco, "y.mp3", 1, false, null, null);
        new File(disco, "cd front.jpg").createNewFile();
        new File(disco, "notas.txt").createNewFile();
        File destino = tmp.newFolder("destino");
        // Layout 2 puts albums under artist/year - album, as
        // creaLasCuatroDisposicionesDeDirectorios checks.
        Opciones.setOpcion("Directorios", Integer.valueOf(2));
        ModeloTablaMP3 mt = carga();
        // Row 0 is y.mp3, because track 0 comes before track 9, so only the untagged file gets the
        // title Uno; x.mp3 keeps Viejo.
        mt.setValueAt("Uno", 0, 0);
        t("artista").setText("Grupo");
        // The colon is kept in the album tag but appears as "-" in the folder and file names.
        t("album").setText("Disco: Uno");
        t("genero").setText("Género Raro");
        t("año").setText("2004");
        Ayuda.enEDT(pulsa("actualizar"));
        // Numbering follows the rows, so y.mp3 gets 1 and x.mp3 gets 2.
        Ayuda.enEDT(pulsa("autoNumerar"));
        t("dirDestino").setText(destino.getPath());
        final int[] maximo = {0};
        // cambiar runs through invokeAndWait and blocks the test thread while the progress window
        // shows. A separate thread therefore polls every 20 ms, for up to 400 tries, and records
        // the progress bar maximum once it is seen.
        Thread vigia = new Thread(() -> {
            for (int i = 0; i < 400 && maximo[0] == 0; i++) {
                for (Window w : Window.getWindows())
                    if (w instanceof VentanaProgreso && w.isShowing())
                        maximo[0] = ((JProgressBar) Ayuda.busca(((VentanaProgreso) w).getContentPane(), JProgressBar.class, null)).getMaximum();
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                }
            }
        });
        vigia.start();
        Ayuda.enEDT(pulsa("cambiar"));
        vigia.join();
        // Eight progress steps are expected for this two-MP3 group with every action enabled.
        assertEquals(8, maximo[0]);
        File nuevo = new File(destino, "Grupo/2004 - Disco- Uno");
        // Names follow the default %I - %A - %O - %T.mp3, filled with artist, album, two-digit
        // track and title. The cover becomes artist - album - Front.jpg, and notas.txt keeps its
        // name.
        assertEquals(Arrays.asList("Grupo - Disco- Uno - 01 - Uno.mp3", "Grupo - Disco- Uno - 02 - Viejo.mp3",
            "Grupo - Disco- Uno - Front.jpg", "notas.txt"), Arrays.asList(nuevo.list()).stream().sorted().toList());
        // Every file has left the source folder.
        assertEquals(0, disco.list().length);
        MP3File f = new MP3File(new File(nuevo, "Grupo - Disco- Uno - 02 - Viejo.mp3"), 0);
        // The tags read back hold the new common values and track 2, with the original title
        // Viejo.
        assertEquals(Arrays.asList("Viejo", "Grupo", "Disco: Uno", "Género Raro", "2004", 2),
            Arrays.asList(f.getTitle(), f.getArtist(), f.getAlbum(), f.getGenre(), f.getYear(), f.getTrack()));
        com.mpatric.mp3agic.Mp3File leido = new com.mpatric.mp3agic.Mp3File(new File(nuevo, "Grupo - Disco- Uno - 01 - Uno.mp3"));
        // Retagging writes a comment naming the application and removes the ID3v1 tag from both
        // files.
        assertEquals("Retageado por " + MP3Organizer.nombreAplicacion(), leido.getId3v2Tag().getComment());
        assertEquals("Uno", leido.getId3v2Tag().getTitle());
        assertFalse(leido.hasId3v1Tag() || new com.mpatric.mp3agic.Mp3File(new File(nuevo, "Grupo - Disco- Uno - 02 - Viejo.mp3")).hasId3v1Tag());
        // After the move, the group list and the table are emptied.
        assertTrue(elementos("grupos").isEmpty());
        assertEquals(0, mt.getRowCount());
    }

    @Test
    public void creaLasCuatroDisposicionesDeDirectorios() throws Exception {
        Ayuda.mp3(disco, "x.mp3", 1, false, null, null);
        ModeloTablaMP3 mt = carga();
        // The common values are set on the model directly, so the window's fields play no part.
        mt.setTodosArtista("Art");
        mt.setTodosAlbum("Alb");
        mt.setTodosAño("1999");
        // Expected layouts for Directorios 1 to 4, in that order.
        String[] rutas = {"Art/Alb", "Art/1999 - Alb", "Art - Alb", "Art - 1999 - Alb"};
        for (int n = 1; n <= 4; n++) {
            Opciones.setOpcion("Directorios", Integer.valueOf(n));
            String destino = tmp.newFolder("destino" + n).getPath();
            // With only the second flag set, the file is moved into the layout's folder under its
            // own name; a new destination for each layout keeps the runs apart.
            Ayuda.enEDT(() -> mt.retag(false, true, false, false, destino, false));
            assertTrue(rutas[n - 1], new File(destino, rutas[n - 1] + "/x.mp3").isFile());
        }
    }

    @Test
    public void noSobrescribeSiSeContestaNo() throws Exception {
        Ayuda.mp3(disco, "x.mp3", 1, false, Ayuda.v2("T", "Art", "Alb", "Pop", "1999", "1"), null);
        File destino = tmp.newFolder("destino");
        // An empty file already sits where x.mp3 would go under layout 1.
        File ocupado = new File(destino, "Art/Alb/x.mp3");
        ocupado.getParentFile().mkdirs();
        ocupado.createNewFile();
        ModeloTablaMP3 mt = carga();
        // Two answers are given: No to the overwrite question, then Vale to the warning that not
        // every MP3 was moved.
        List<String> m = Ayuda.conDialogos(() -> mt.retag(false, true, false, false, destino.getPath(), false), "No", "Vale");
        assertTrue(m.get(0).contains("Ya existe el fichero x.mp3 en el directorio destino."));
        assertTrue(m.get(1).contains("No se pudieron mover todos los MP3 al Directorio Destino."));
        // The source file stays, and the existing file keeps its zero length, so nothing was
        // written over it.
        assertTrue(new File(disco, "x.mp3").isFile());
        assertEquals(0, ocupado.length());
    }

    @Test
    public void avisaSiNoPuedeRenombrarYDejaElNombre() throws Exception {
        // A 300-character title gives a file name longer than the 255 bytes that common file
        // systems allow, so the rename fails.
        Ayuda.mp3(disco, "x.mp3", 1, false, Ayuda.v2("x".repeat(300), "Art", "Alb", "Pop", "1999", "1"), null);
        ModeloTablaMP3 mt = carga();
        // Only the fourth flag, renaming, is set, and no destination is given.
        List<String> m = Ayuda.conDialogos(() -> mt.retag(false, false, false, true, null, false), "Vale");
        assertTrue(m.get(0).contains("No todos los MP3s han podido ser renombrados correctamente."));
        // The failed rename leaves the original name in place.
        assertEquals(Arrays.asList("x.mp3"), Arrays.asList(disco.list()));
    }

    @Test
    public void cambiarRehusaSinGrupoOSinDestinoValido() throws Exception {
        // With nothing loaded, cambiar must refuse before touching any file.
        List<String> m = Ayuda.conDialogos(pulsa("cambiar"), "Vale");
        assertTrue(m.get(0).contains("No hay ningún grupo seleccionado."));
        creaDisco();
        carga();
        // A file path given as the destination is refused, and all four MP3s stay in disco.
        t("dirDestino").setText(new File(disco, "a.mp3").getPath());
        m = Ayuda.conDialogos(pulsa("cambiar"), "Vale");
        assertTrue(m.get(0).contains("El Directorio de Destino no es un directorio válido."));
        assertEquals(4, disco.list().length);
    }

    @Test
    public void laVentanaDeDepuracionMuestraLaSalidaYSeCierra() throws Exception {
        VentanaDebug vD = (VentanaDebug) c("vD");
        // The debug button shows the window held in field vD without blocking, since enEDT
        // returns.
        Ayuda.enEDT(pulsa("debug"));
        assertTrue(vD.isShowing());
        System.out.println("mensaje de prueba");
        // The casts select print(Object), which writes null; a bare null would be ambiguous
        // between the String and char[] overloads. The two calls add null twice and then one line
        // break after the earlier line.
        System.out.print((Object) null);
        System.out.println((Object) null);
        assertTrue(((JTextArea) Ayuda.campo(vD, "mensajes")).getText().contains("mensaje de prueba\nnullnull\n"));
        // The Cerrar button is found by its text inside the window and must hide it.
        Ayuda.enEDT(() -> ((AbstractButton) Ayuda.busca(vD.getContentPane(), AbstractButton.class, "Cerrar")).doClick());
        assertFalse(vD.isShowing());
    }
}
