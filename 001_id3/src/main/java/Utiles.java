/*
 * Static helpers for renaming album cover images and building and tidying file names. Cover
 * renaming runs in two passes. First, every .jpg found by devuelveFicherosConExtension gets a
 * temporary suffix. Then each file is matched against the rows of the shared TablaPortadas tP and
 * renamed to performer - album - type, or given back its old name. creaNombreFichero and formatea
 * read their behaviour from Opciones, and formatea chains the small string filters in a fixed
 * order.
 */
import java.io.File;
import java.util.Arrays;
import java.util.StringTokenizer;
import java.util.Vector;

public class Utiles
{
    /**
     * Must be assigned before renombraPortadas runs, because encuentraSubcadenaPortada reads it
     * with no null check.
     */
    public static TablaPortadas tP;

    //Busca si la cadena dada tiene alguna subcadena de alguna fila de la TablaPortadas. Si es así
    //devolverá la segunda parte de esa fila.
    private static String encuentraSubcadenaPortada(String cadena)
    {
        // Both sides are lowercased, so matching ignores case. Rows are tried top to bottom and
        // the first hit wins; for example, scan_FRONT.jpg matches the default row Front and yields
        // Front. The replacement is returned as stored, not lowercased.
        String cad = cadena.toLowerCase();
        for(int i = 0; i < tP.getRowCount(); i++)
        {
            String act = ((String)tP.getValueAt(i, 0)).toLowerCase();
            // Empty search texts are skipped because an empty string is found in every name, so a
            // blank row would match every file.
            if((act.compareTo("") != 0) && (cad.indexOf(act) != -1))
                return (String)tP.getValueAt(i, 1);
        }
        return null;
    }

    private static boolean renombraPortada(String interprete, String album, File portada)
    {
        // When called from renombraPortadas, the name still carries the .renombrandose suffix, so
        // that text is part of what is searched.
        String subcadena = encuentraSubcadenaPortada(portada.getName());
        if(subcadena != null)
        {
            //interprete - album - subcadena.jpg
            String nuevoNombre = interprete + " - " + album + " - "  + subcadena + ".jpg";
            // Sanitizing runs on the whole name, so slashes or colons in the performer or album
            // also become dashes.
            nuevoNombre = quitaCaracteresNoValidosNombreFichero(nuevoNombre);
            File nueva = new File(portada.getParentFile(), nuevoNombre);
            //Aseguramos que no este ya el nombre.
            int cont = 2;
            while(nueva.exists())
            {
                nuevoNombre = interprete + " - " + album + " - " + subcadena + " " + cont + ".jpg";
                nuevoNombre = quitaCaracteresNoValidosNombreFichero(nuevoNombre);
                nueva = new File(portada.getParentFile(), nuevoNombre);
                cont++;
            }
            try
            {
                // renameTo reports failure by returning false, which the caller treats the same as
                // finding no matching row.
                return portada.renameTo(nueva);
            }
            catch(Exception e)
            {
                return false;
            }
        }
        return false;
    }
    
    //Renombramos todos los ficheros JPG mediante interprete - album - tipo.
    public static void renombraPortadas(File dir, String interprete, String album)
    {
        //Por si acaso es un fichero y no un directorio.
        if(!dir.isDirectory())
            return;

        // Only regular files ending in .jpg, in any case, are taken, and they come back in reverse
        // listing order. The sort below lets duplicate types be numbered 2, 3 and so on in
        // file-name order.
        File[] jpgs = devuelveFicherosConExtension(dir, ".jpg");
        if(jpgs.length == 0)
            return;
        
        //Ordenamos el array.
        Arrays.sort(jpgs);

        //Para evitar colisiones antes pasamos todas las portadas a "nombre+...extension.renombrandose"
        Vector fichsRen = new Vector();
        for(int i = 0; i < jpgs.length; i++)
        {
            // Without this pass, a file already named like a target, such as A - B - Front.jpg,
            // would push the cover being renamed to Front 2, even when it is that same file.
            String nuevoNombre = jpgs[i].getName() + ".renombrandose";
            try
            {
                File nn = new File(jpgs[i].getParentFile(), nuevoNombre);
                jpgs[i].renameTo(nn);
                fichsRen.add(nn);
            }
            catch(Exception e)
            {
                System.out.println("El fichero " + jpgs[i].getName() + " no se puede renombrar.");
            }
        }

        //Ahora comprobaremos todas ellas de una en una, si alguna no ha podido ser 
        //renombrada dejamos el nombre anterior y en otro caso el formato nombre - álbum - tipo.ext
        for(int i = 0; i < fichsRen.size(); i++)
        {
            File f = (File)(fichsRen.elementAt(i));
            boolean cambiao = renombraPortada(interprete, album, f);
            if(!cambiao)
            {
                // No table row matched, or the rename failed, so the temporary suffix is cut off to
                // restore the original name.
                int aux = f.getName().indexOf(".renombrandose");
                // Cuts the name at the first .renombrandose; for example, cover.jpg.renombrandose
                // gives back cover.jpg.
                String nuevoNombre = f.getName().substring(0, aux);
                try
                {
                    File nn = new File(f.getParentFile(), nuevoNombre);
                    f.renameTo(nn);
                }
                catch(Exception e)
                {
                    System.out.println("El fichero " + f.getName() + " no se puede renombrar.");
                }
            }
        }
    }

    //Devolvemos un File[] con todos los fichero de un determinado directorio que tengan cierta extensión.
    public static File[] devuelveFicherosConExtension(File dir, String extension)
    {
        // An empty array, never null, is returned when dir is not a directory, cannot be listed,
        // or listFiles gives null, so callers can read length directly.
        File[] fichs = new File[0];
        // Lowercasing both the extension and each name makes .JPG and .jpg match alike.
        extension = extension.toLowerCase();
        if(dir.isDirectory())
        {
            File[] files = null;
            int cont = 0;
            try
            {
                files = dir.listFiles();
            }
            catch(Exception e)
            {
                return fichs;
            }
            if(files == null)
                return fichs;

            // A first pass counts the matches so the result array can be sized exactly. The second
            // pass fills it from the last slot down, leaving the matches in reverse listing order.
            for(int i = 0; i < files.length; i++)
            {
                String nombre = files[i].getName().toLowerCase();
                if(files[i].isFile() && nombre.endsWith(extension))
                    cont++;
            }

            fichs = new File[cont];
            for(int i = 0; i < files.length; i++)
            {
                String nombre = files[i].getName().toLowerCase();
                if(files[i].isFile() && nombre.endsWith(extension))
                    fichs[--cont] = files[i];
            }
            return fichs;
        }
        return fichs;
    }

    //Devuelve un nombre de fichero en cualquier formato MP3.
    //Sustituye %I por interprete, %A por Album, %O por Orden, %T por Título, %Y por Año y %G por género.
    //Todos estos campos vienen ya rellenos con lo que se quiera poner y el nombre estará bien formado.
    public static String creaNombreFichero(String artista, String album, String orden, String titulo,
    String genero, String año)
    {
        // Reading the option stores this default on first use. Each %I, %A, %O, %T, %Y or %G is
        // swapped for its argument, and all other characters are copied.
        String formato = (String)Opciones.getOpcion("FormatoMP3", "%I - %A - %O - %T.mp3");
        String sal = "";
        int i;
        // The loop stops one short of the end so that charAt(i + 1) stays in range, and a
        // recognised code advances i past its letter. An unknown code emits only the percent sign,
        // and its letter is copied on the next pass.
        for(i = 0; i < formato.length() - 1; i++)
        {
            char aux = formato.charAt(i);
            if(aux == '%')
            {
                char op = formato.charAt(i + 1);
                if(op == 'I')
                {
                    sal += artista;
                    i++;
                }
                else if(op == 'A')
                {
                    sal += album;
                    i++;
                }
                else if(op == 'O')
                {
                    sal += orden;
                    i++;
                }
                else if(op == 'Y')
                {
                    sal += año;
                    i++;
                }
                else if(op == 'G')
                {
                    sal += genero;
                    i++;
                }
                else if(op == 'T')
                {
                    sal += titulo;
                    i++;
                }
                else
                    sal += '%';
            }
            else
                sal += aux;
        }
        //El último carácter solo se añade si no lo ha consumido un código %.
        if(i == formato.length() - 1)
            sal += formato.charAt(formato.length() - 1);
        // For %T.mp3 with title Song, the loop emits Song.mp and ends at i = 5, so the final 3 is
        // added to give Song.mp3. An empty format skips both steps and gives an empty string.
        return sal;
    }
    
    //Borra la primera palabra de una frase.
    public static String borraPrimeraPalabra(String in)
    {
        // Delimiters come back as tokens, so words and single spaces alternate, and skipping the
        // first two tokens drops the first word and the space after it: 01 Song Name gives Song
        // Name. A leading space counts as the first token, so ' a b' gives ' b'. With two spaces
        // after the first word, one of them is kept.
        String sal = "";
        StringTokenizer sT = new StringTokenizer(in, " ", true);
        int i = 0;
        while(sT.hasMoreTokens())
        {
            String aux = sT.nextToken();
            if(i > 1)
                sal += aux;
            i++;
        }
        return sal;
    }

    //Quitamos caracteres no permitidos de los nombres de ficheros por si acaso.
    public static String quitaCaracteresNoValidosNombreFichero(String in)
    {
        in = in.replace('\\', '-');
        in = in.replace('/', '-');
        in = in.replace(':', '-');
        in = in.replace('*', '-');
        in = in.replace('?', '-');
        in = in.replace('"', '-');
        in = in.replace('<', '-');
        in = in.replace('>', '-');
        in = in.replace('|', '-');
        return in;
    }

    public static String quitaSubrayados(String in)
    {
        // formatea runs this first, so underscores count as spaces for every later filter.
        return in.replace('_', ' ');
    }

    public static String añadeEspaciosDespuesDeSignos(String in)
    {
        // Each , . ; ) ] } gets a space after it; for example, a,b becomes a, b. Any doubled
        // spaces are collapsed later by quitaDoblesEspacios in formatea.
        StringTokenizer st = new StringTokenizer(in, ",.;)]}", true);
        String aux = "";
        while (st.hasMoreElements())
        {
            String temp = st.nextToken();
            if ((temp.compareTo(",") == 0) || (temp.compareTo(".") == 0) ||
            (temp.compareTo(";") == 0) || (temp.compareTo(")") == 0) || (temp.compareTo("]") == 0)
            || (temp.compareTo("}") == 0))
                aux += temp + " ";
            else
                aux += temp;
        }
        return aux;
    }

    public static String añadeEspaciosAntesDeSignos(String in)
    {
        // Each ( [ { gets a space before it; for example, a(b becomes a (b.
        StringTokenizer st = new StringTokenizer(in, "([{", true);
        String aux = "";
        while (st.hasMoreElements())
        {
            String temp = st.nextToken();
            if ((temp.compareTo("(") == 0) || (temp.compareTo("[") == 0) || (temp.compareTo("{") == 0))
                aux += " " + temp;
            else
                aux += temp;
        }
        return aux;
    }

    public static String añadeEspaciosGuion(String in)
    {
        // Each dash is padded on both sides; for example, a-b becomes a - b.
        StringTokenizer st = new StringTokenizer(in, "-", true);
        String aux = "";
        while (st.hasMoreElements())
        {
            String temp = st.nextToken();
            if (temp.compareTo("-") == 0)
                aux += " " + temp + " ";
            else
                aux += temp;
        }
        return aux;
    }

    public static String quitaDoblesEspacios(String in)
    {
        // Splitting on spaces, newlines and tabs drops empty runs, and every token is then
        // followed by one space. So 'a  b\t c' gives 'a b c ', with a trailing space that formatea
        // trims next. Blank input gives an empty string.
        StringTokenizer st = new StringTokenizer(in, " \n\t", false);
        String aux = "";
        while (st.hasMoreElements())
            aux += st.nextToken() + " ";
        return aux;
    }

    public static String quitaEspaciosDelanteDetras(String in)
    {
        return in.trim();
    }

    public static String primeraMayusculasPalabra(String in)
    {
        // Only the first letter or digit is uppercased and the rest is left as it is, so (abc def
        // becomes (Abc def. A leading digit counts, so 2nd stays 2nd.
        boolean cambiada = false;
        String res = "";
        for(int i = 0; i < in.length(); i++)
        {
            char aux = in.charAt(i);
            if(Character.isLetterOrDigit(aux) && (cambiada == false))
            {
                res += (""+aux).toUpperCase();
                cambiada = true;
            }
            else
            res += aux;
        }
        return res;
    }

    public static String minusculas(String in)
    {
        return in.toLowerCase();
    }

    public static String primeraMayusculasTodaFrase(String in)
    {
        // Whitespace comes back as separate tokens and passes through unchanged. Spacing is
        // therefore kept while each word gets its first letter or digit uppercased.
        StringTokenizer st = new StringTokenizer(in, " \n\t", true);
        String aux = "";
        while (st.hasMoreElements())
        {
            String temp = st.nextToken();
            temp = primeraMayusculasPalabra(temp);
            aux += temp;
        }
        return aux;
    }

    public static String quitaEspaciosAntesDeSimbolos(String in)
    {
        // A space token is held back so the next token can be checked. Before . , ; ) } ] the
        // space is dropped, so a , b ) becomes a, b); otherwise both are written. A space that
        // ends the string has no next token and is also dropped.
        StringTokenizer st = new StringTokenizer(in, ".,;)]} ", true);
        String aux = "";
        while (st.hasMoreElements())
        {
            String temp = st.nextToken();
            if(temp.compareTo(" ") == 0)
            {
                if(st.hasMoreTokens())
                {
                    String temp2 = st.nextToken();
                    if ((temp2.compareTo(".") == 0) || (temp2.compareTo(",") == 0) ||
                        (temp2.compareTo(";") == 0) || (temp2.compareTo(")") == 0) || (temp2.compareTo("}") == 0) || (temp2.compareTo("]") == 0))
                        aux += temp2;
                    else
                        aux += temp + temp2;
                }
            }
            else
                aux += temp;
        }
        return aux;
    }

    public static String quitaEspaciosDespuesDeSimbolos(String in)
    {
        // After ( [ { the following token is read at once and left out only if it is a single
        // space; for example, ( live) becomes (live). Only one space is removed each time.
        StringTokenizer st = new StringTokenizer(in, "([{ ", true);
        String aux = "";
        while (st.hasMoreElements())
        {
            String temp = st.nextToken();
            if ((temp.compareTo("(") == 0) || (temp.compareTo("[") == 0) || (temp.compareTo("{") == 0))
            {
                aux += temp;
                if(st.hasMoreTokens())
                {
                    String temp2 = st.nextToken();
                    if (temp2.compareTo(" ") != 0)
                        aux += temp2;
                }
            }
            else
                aux += temp;
        }
        return aux;
    }

    public static String formatea(String in)
    {
        //En caso de talcual directamente devolver nombre
        boolean auxi = ((Boolean)Opciones.getOpcion("TalCual", new Boolean(false))).booleanValue();
        if(auxi)
            return in;

        //En otro caso aplicar filtros necesarios.
        String aux = in;
        // With all defaults, hello_world-(live ) runs through these steps and ends as Hello World
        // - (Live). Lowercasing runs before the two capitalising steps, so their capitals are
        // kept.
        aux = quitaSubrayados(aux);
        aux = añadeEspaciosDespuesDeSignos(aux);
        aux = añadeEspaciosAntesDeSignos(aux);
        aux = añadeEspaciosGuion(aux);
        aux = quitaDoblesEspacios(aux);
        aux = quitaEspaciosDelanteDetras(aux);

        auxi = ((Boolean)Opciones.getOpcion("Minusculas", new Boolean(true))).booleanValue();
        if(auxi)
            aux = minusculas(aux);

        auxi = ((Boolean)Opciones.getOpcion("Mayusculas1", new Boolean(true))).booleanValue();
        if(auxi)
            aux = primeraMayusculasPalabra(aux);

        auxi = ((Boolean)Opciones.getOpcion("Mayusculas2", new Boolean(true))).booleanValue();
        if(auxi)
            aux = primeraMayusculasTodaFrase(aux);

        aux = quitaEspaciosDespuesDeSimbolos(aux);
        aux = quitaEspaciosAntesDeSimbolos(aux);
        return aux;
    }

    public static void main(String[] args)
    {
        // Running this reads, and may create, the options file, since formatea looks up its flags
        // there.
        String in = "LA_la_,la _ _,_lelele , alalla _ [ LA-LE(le )LA[;)[";
        System.out.println(formatea(in));
    }
}
