/*
 * Shows a progress dialog with a status message, a fixed hint line and a bar that displays its
 * percentage. The caller sets the bar's range with setMaximo, calls incrementa once per finished
 * item, may change the text with setMensaje, and ends with cierra to hide and dispose the window.
 * Each of these updates draws at once on the calling thread through the dialog's own Graphics,
 * instead of scheduling a repaint. The window's close button has no effect, so only cierra closes
 * it.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

public class VentanaProgreso extends JDialog {
    private JPanel jPanel1;
    private JLabel mensaje;
    private JLabel jLabel3;
    private JPanel jPanel2;
    private JProgressBar barraProgreso;

    /** Creates new form VentanaProgreso */
    public VentanaProgreso(Frame parent,boolean modal) {
        super(parent,modal);
        initComponents();
        // Runs after pack() inside initComponents, so this fixed 370x125 size replaces the packed
        // size.
        setSize(370,125);

        // centrar frame en la pantalla
        Dimension p=Toolkit.getDefaultToolkit().getScreenSize();
        // Must follow setSize because it reads the final width and height; on a 1920x1080 screen x
        // is (1920-370)/2 = 775 and y is (1080-125)/2 = 477, with the fraction dropped.
        setLocation((int)((p.getWidth()-this.getWidth())/2),(int)((p.getHeight()-this.getHeight())/2));

    }

    public void setMaximo(int max)
    {
        barraProgreso.setMaximum(max);
        // Resets the bar so each new run starts from empty.
        barraProgreso.setValue(0);
        paint(this.getGraphics());
    }
    public void incrementa()
    {
        // With a maximum of 10, ten calls fill the bar to 100%.
        barraProgreso.setValue(barraProgreso.getValue()+1);
        paint(this.getGraphics());
    }
    public void setMensaje(String m)
    {
        mensaje.setText(m);
        paint(this.getGraphics());
    }


    private void initComponents() {
        jPanel1=new JPanel();
        mensaje=new JLabel();
        jLabel3=new JLabel();
        jPanel2=new JPanel();
        barraProgreso=new JProgressBar();
        getContentPane().setLayout(new GridLayout(1,1));
        setTitle("Progreso de Tageado...");
        // Together with the listener below, which calls the empty closeDialog, this makes the
        // close button do nothing.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                closeDialog(evt);
            }
        });
        jPanel1.setLayout(new BorderLayout());

        jPanel1.setBorder(new EmptyBorder(new Insets(5,5,5,5)));
        mensaje.setText("Retageando los MP3s...");
        mensaje.setFont(new Font("Dialog",Font.PLAIN,10));
        jPanel1.add(mensaje,java.awt.BorderLayout.NORTH);

        jLabel3.setText("Porfa, espera un poquito, que no todo es tan r\u00e1pido como parece...");
        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setFont(new Font("Dialog",Font.PLAIN,10));
        jPanel1.add(jLabel3,java.awt.BorderLayout.SOUTH);

        jPanel2.setLayout(new GridLayout(1,1));

        jPanel2.setBorder(new EmptyBorder(new Insets(15,15,15,15)));
        barraProgreso.setFont(new Font("Dialog",Font.PLAIN,10));
        barraProgreso.setPreferredSize(new Dimension(200,14));
        barraProgreso.setStringPainted(true);
        jPanel2.add(barraProgreso);

        jPanel1.add(jPanel2,java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel1);

        pack();
    }

    /** Ignores the close request; the dialog stays open until cierra() is called */
    final void closeDialog(WindowEvent evt) {
    }

    public void cierra() {
        setVisible(false);
        dispose();
    }

    public static void main(String[] args) {
        // The dialog is modal, so show() blocks here until the dialog is closed.
        new VentanaProgreso(new JFrame(),true).show();
    }

}
