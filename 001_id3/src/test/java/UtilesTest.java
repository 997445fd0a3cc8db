/*
 * Checks three Utiles helpers directly, without the window: title formatting under the case
 * options, file names built from FormatoMP3 codes, and cover renaming. Each test starts from the
 * defaults preparaCarpeta writes, so any option a test changes lasts only until the next test.
 */
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.*;

/**
 * Los filtros de cadenas, el formato de los nombres y las carátulas de Utiles.
 */
public class UtilesTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void prepara() throws Exception {
        Ayuda.preparaCarpeta();
    }

    @Test
    public void mainEscribeLaCadenaDeEjemploFormateada() throws Exception {
        PrintStream antes = System.out;
        ByteArrayOutputStream salida = new ByteArrayOutputStream();
        // Output is captured and decoded as UTF-8 on both sides, and the original stream is put
        // back in finally even if main throws.
        System.setOut(new PrintStream(salida, true, "UTF-8"));
        try {
            Utiles.main(new String[0]);
        } finally {
            System.setOut(antes);
        }
        assertEquals("La La, La, Lelele, Alalla [La - Le (Le) La [;) [", salida.toString("UTF-8").trim());
    }

    @Test
    public void formateaEspaciaLosSignosYPoneMayusculas() {
        // Underscores become spaces, punctuation and brackets get spacing, doubled spaces shrink
        // to one, and under the default options each word starts with a capital.
        assertEquals("A B, C. D; E (F) G [H] I {J} K - L M (N)", Utiles.formatea("a_b,c.d;e(f)g[h]i{j}k-l  m ( n )"));
        Opciones.setOpcion("Mayusculas1", Boolean.FALSE);
        Opciones.setOpcion("Mayusculas2", Boolean.FALSE);
        // With Minusculas alone on, everything is lowered and the ends are trimmed.
        assertEquals("dos - tres", Utiles.formatea(" DOS-tres "));
        Opciones.setOpcion("Minusculas", Boolean.FALSE);
        Opciones.setOpcion("Mayusculas1", Boolean.TRUE);
        // With Mayusculas1 on and Minusculas off, the first letter is raised and the rest keeps
        // its case.
        assertEquals("(DOS - tres", Utiles.formatea("(dOS-tres"));
    }

    @Test
    public void elNombreDelFicheroSigueLosCodigosDelFormato() {
        // The six codes take the six arguments in order; the unknown %X and a final lone % are
        // left as written.
        Opciones.setOpcion("FormatoMP3", "%I%A%O%T%G%Y %X 100%");
        assertEquals("iaotgy %X 100%", Utiles.creaNombreFichero("i", "a", "o", "t", "g", "y"));
        Opciones.setOpcion("FormatoMP3", "%T.%Y");
        assertEquals("t.y", Utiles.creaNombreFichero("i", "a", "o", "t", "g", "y"));
    }

    @Test
    public void renombraLasCaratulasSinPisarLasQueYaEstan() throws Exception {
        // A fresh TablaPortadas; preparaCarpeta deleted its file, so it starts from the default
        // table.
        Utiles.tP = new TablaPortadas();
        File dir = tmp.newFolder("disco");
        String[] nombres = {"A - B - Front.jpg", "cd front.JPG", "trasera.jpg", "otra.jpg", "notas.txt"};
        for (int i = 0; i < nombres.length; i++)
            new File(dir, nombres[i]).createNewFile();
        // cd front.JPG cannot take A - B - Front.jpg, which already exists, so it becomes Front 2
        // with a lower-case extension. trasera.jpg becomes Back, and otra.jpg and notas.txt are
        // left alone.
        Utiles.renombraPortadas(dir, "A", "B");
        assertEquals(Arrays.asList("A - B - Back.jpg", "A - B - Front 2.jpg", "A - B - Front.jpg", "notas.txt", "otra.jpg"),
            Arrays.asList(dir.list()).stream().sorted().toList());
        // A 300-character artist makes the new names too long to create, so every file keeps its
        // name.
        Utiles.renombraPortadas(dir, "A".repeat(300), "B");
        assertEquals(Arrays.asList("A - B - Back.jpg", "A - B - Front 2.jpg", "A - B - Front.jpg", "notas.txt", "otra.jpg"),
            Arrays.asList(dir.list()).stream().sorted().toList());
    }
}
