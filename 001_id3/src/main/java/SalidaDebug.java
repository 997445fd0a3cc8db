/*
 * Sends print and println output into a Swing text area. Each overload appends its value's text
 * form, plus a newline for println, instead of writing to the wrapped stream.
 */
import java.io.PrintStream;

import javax.swing.JTextArea;

class SalidaDebug extends PrintStream
{
    JTextArea jta;
    public SalidaDebug(JTextArea jta)
    {
        // The given stream only serves the inherited methods not overridden here, such as write.
        // In VentanaDebug it is the System.out that was in place before the redirection.
        super(System.out);
        this.jta = jta;
    }
    
    public void println()
    {
        jta.append("\n");
    }
    public void print(long o)
    {
        jta.append(o + "");
    }
    /**
     * For example, println(42L) appends the text 42 followed by a newline.
     */
    public void println(long o)
    {
        jta.append(o + "\n");
    }
    public void print(int o)
    {
        jta.append(o + "");
    }
    public void println(int o)
    {
        jta.append(o + "\n");
    }
    public void print(float o)
    {
        jta.append(o + "");
    }
    public void println(float o)
    {
        jta.append(o + "\n");
    }
    public void print(double o)
    {
        jta.append(o + "");
    }
    public void println(double o)
    {
        jta.append(o + "\n");
    }
    public void print(char o[])
    {
        jta.append(new String(o) + "");
    }
    public void println(char o[])
    {
        jta.append(new String(o) + "\n");
    }
    public void print(char o)
    {
        jta.append(o + "");
    }
    public void println(char o)
    {
        jta.append(o + "\n");
    }
    public void print(boolean o)
    {
        jta.append(o + "");
    }
    public void println(boolean o)
    {
        jta.append(o + "\n");
    }
    /**
     * An Object goes through string concatenation, so a null argument shows as the text null.
     */
    public void print(Object o)
    {
        jta.append(o + "");
    }
    public void println(Object o)
    {
        jta.append(o + "\n");
    }
    
    public void print(String cad)
    {
        jta.append(cad);
    }
    public void println(String cad)
    {
        jta.append(cad + "\n");
    }   
}
