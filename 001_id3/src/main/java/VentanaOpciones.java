/*
 * Builds a modal settings dialog with four tabs. Each control starts from a value read through
 * Opciones.getOpcion and writes its change back through Opciones.setOpcion as soon as it happens.
 * The only exception is the base directory, which is saved only when the dialog closes. The
 * string-case checkboxes and the MP3 filename pattern each refresh a preview built by Utiles from
 * fixed sample input. The constructor puts a new TablaPortadas into the static Utiles.tP and shows
 * it in the cover-keyword table, which the plus, minus and Reset buttons then edit. A tools tab
 * walks a chosen base directory bottom-up and deletes the directories left empty, optionally
 * asking about each one.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

/**
 * A JDialog whose widgets are all private fields created in initComponents. The state that
 * outlives the dialog is kept in Opciones and in the shared Utiles.tP table model.
 */
public class VentanaOpciones extends javax.swing.JDialog
{
    /** Creates new form VentanaOpciones */
    public VentanaOpciones(java.awt.Frame parent, boolean modal)
    {
        // The modal flag passed here does not decide the outcome, because initComponents later
        // calls setModal(true), so the dialog always ends up modal.
        super(parent, modal);
        // Must run first: every widget field is null until initComponents creates it. It ends with
        // pack(), and the fixed 400x300 size set next replaces the packed size.
        initComponents();
        //establece tamaño objetivo
        setSize(400,300);
        //tamaño de la pantalla
        Dimension p = Toolkit.getDefaultToolkit().getScreenSize();
        // Centres the dialog on the screen. For example, on a 1280x1024 screen a 400x300 dialog
        // goes to x = (1280-400)/2 = 440 and y = (1024-300)/2 = 362.
        setLocation((int)((p.getWidth()-getWidth())/2.0), (int)((p.getHeight()-getHeight())/2.0));

        //formateo cadena y actualizo sugerencia
        formateaCadenaEntrada();
        formateaMP3();

        //escojo valores correspondientes
        boolean auxi = ((Boolean)Opciones.getOpcion("TalCual", new Boolean(false))).booleanValue();
        talCual.setSelected(auxi);
        minusculas.setEnabled(!auxi);
        mayusculas1.setEnabled(!auxi);
        mayusculas2.setEnabled(!auxi);
        // Each case option is read with a default of true, the same preselected state that
        // initComponents gives these checkboxes. Their selection is restored even when TalCual has
        // just disabled them.
        auxi = ((Boolean)Opciones.getOpcion("Minusculas", new Boolean(true))).booleanValue();
        minusculas.setSelected(auxi);
        auxi = ((Boolean)Opciones.getOpcion("Mayusculas1", new Boolean(true))).booleanValue();
        mayusculas1.setSelected(auxi);
        auxi = ((Boolean)Opciones.getOpcion("Mayusculas2", new Boolean(true))).booleanValue();
        mayusculas2.setSelected(auxi);

        // The default pattern is the same literal used in initComponents and in resetFormatoMP3,
        // so all three places must change together.
        formatoMP3.setText((String)Opciones.getOpcion("FormatoMP3", "%I - %A - %O - %T.mp3"));

        // Directorios holds 1 to 4, as written by the dir1 to dir4 handlers. Values 1, 2 and 3
        // select their own button, and any other value, for example 0 or 7, falls through to dir4
        // and Dirs4.gif. The picture is set explicitly because setSelected does not fire the radio
        // buttons' ActionListeners.
        int direc = ((Integer)Opciones.getOpcion("Directorios", new Integer(1))).intValue();
        if(direc == 1)
        {
            dir1.setSelected(true);
            dibuDirectorios.setIcon(new ImageIcon(getClass().getResource("/Graficos/Dirs1.gif")));
        }
        else if(direc == 2)
        {
            dir2.setSelected(true);
            dibuDirectorios.setIcon(new ImageIcon(getClass().getResource("/Graficos/Dirs2.gif")));
        }
        else if(direc == 3)
        {
            dir3.setSelected(true);
            dibuDirectorios.setIcon(new ImageIcon(getClass().getResource("/Graficos/Dirs3.gif")));
        }
        else
        {
            dir4.setSelected(true);
            dibuDirectorios.setIcon(new ImageIcon(getClass().getResource("/Graficos/Dirs4.gif")));
        }

        // The stored value only restores the checkbox. borraRecursivo reads the checkbox itself,
        // not Opciones.
        auxi = ((Boolean)Opciones.getOpcion("PreguntarAntesDeBorrar", new Boolean(false))).booleanValue();
        preguntarAntesDeBorrar.setSelected(auxi);
        // The base directory is shown as stored. Edits to this field are written back only in
        // cerrar.
        dirBase.setText((String)Opciones.getOpcion("DirBase", ""));

        //ponemos los iconos a cada pestaña de las opciones
        tabbedPanel.setIconAt(0, new ImageIcon(getClass().getResource("/Graficos/Cadena.gif")));
        tabbedPanel.setIconAt(1, new ImageIcon(getClass().getResource("/Graficos/Disquetes.gif")));
        tabbedPanel.setIconAt(2, new ImageIcon(getClass().getResource("/Graficos/Carpeta.gif")));
        tabbedPanel.setIconAt(3, new ImageIcon(getClass().getResource("/Graficos/Tijeras.gif")));

        //rellenamos la tabla:
        Utiles.tP = new TablaPortadas();
        tablaCaratulas.setModel(Utiles.tP);
        // Gives the header the same plain 10-point Dialog font as the table cells.
        tablaCaratulas.getTableHeader().setFont(tablaCaratulas.getFont());
    }

    /**
     * Runs the sample text through Utiles.formatea and shows the result. It is called on every key
     * release in the input area and after each case option is stored.
     */
    private void formateaCadenaEntrada()
    {
        salidaCadenas.setText(Utiles.formatea(entradaCadenas.getText()));
    }

    /**
     * Builds the filename preview from fixed sample tag values that match the legend in jLabel10
     * and jLabel101. No format pattern is passed in, so callers store FormatoMP3 before calling
     * this.
     */
    private void formateaMP3()
    {
        salidaMP3.setText(Utiles.creaNombreFichero("Nightwish", "Wishmaster", "02", "The Kinslayer", "Metal", "2000"));
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents()//GEN-BEGIN:initComponents
    {
        // Creates every widget before any is configured, because later steps add components to
        // containers created earlier in this list.
        directorios = new javax.swing.ButtonGroup();
        jPanel1 = new javax.swing.JPanel();
        cerrar = new javax.swing.JButton();
        tabbedPanel = new javax.swing.JTabbedPane();
        cadenas = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        talCual = new javax.swing.JCheckBox();
        minusculas = new javax.swing.JCheckBox();
        mayusculas1 = new javax.swing.JCheckBox();
        mayusculas2 = new javax.swing.JCheckBox();
        jPanel4 = new javax.swing.JPanel();
        jPanel6 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        entradaCadenas = new javax.swing.JTextArea();
        jPanel7 = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        jScrollPane2 = new javax.swing.JScrollPane();
        salidaCadenas = new javax.swing.JTextArea();
        ficherosMP3 = new javax.swing.JPanel();
        jPanel8 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        formatoMP3 = new javax.swing.JTextField();
        resetFormatoMP3 = new javax.swing.JButton();
        leyenda = new javax.swing.JPanel();
        jLabel4 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        jLabel8 = new javax.swing.JLabel();
        jLabel9 = new javax.swing.JLabel();
        jPanel3 = new javax.swing.JPanel();
        jPanel9 = new javax.swing.JPanel();
        jLabel11 = new javax.swing.JLabel();
        salidaMP3 = new javax.swing.JTextField();
        jPanel16 = new javax.swing.JPanel();
        jLabel10 = new javax.swing.JLabel();
        jLabel101 = new javax.swing.JLabel();
        directories = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        dibuDirectorios = new javax.swing.JLabel();
        jPanel10 = new javax.swing.JPanel();
        dir1 = new javax.swing.JRadioButton();
        dir2 = new javax.swing.JRadioButton();
        dir3 = new javax.swing.JRadioButton();
        dir4 = new javax.swing.JRadioButton();
        herramientas = new javax.swing.JPanel();
        jPanel15 = new javax.swing.JPanel();
        jLabel12 = new javax.swing.JLabel();
        dirBase = new javax.swing.JTextField();
        buscarDirBase = new javax.swing.JButton();
        jPanel11 = new javax.swing.JPanel();
        jPanel12 = new javax.swing.JPanel();
        preguntarAntesDeBorrar = new javax.swing.JCheckBox();
        borrar = new javax.swing.JButton();
        jPanel14 = new javax.swing.JPanel();
        jScrollPane3 = new javax.swing.JScrollPane();
        tablaCaratulas = new javax.swing.JTable();
        jPanel13 = new javax.swing.JPanel();
        mas = new javax.swing.JButton();
        menos = new javax.swing.JButton();
        ya = new javax.swing.JButton();

        // With DO_NOTHING_ON_CLOSE the title-bar close does nothing by itself. The WindowAdapter
        // below sends it through closeDialog to cerrar, which stores DirBase and then hides the
        // dialog.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Opciones...");
        // Forces modality whatever the constructor was given. A show() or setVisible(true) call
        // therefore blocks its caller until cerrar hides the dialog.
        setModal(true);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                closeDialog(evt);
            }
        });

        jPanel1.setLayout(new java.awt.FlowLayout(FlowLayout.RIGHT));

        // Font style 0 is Font.PLAIN. Plain 10-point Dialog is used for nearly every widget in
        // this form.
        cerrar.setFont(new java.awt.Font("Dialog", 0, 10));
        cerrar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Graficos/Tic.gif")));
        cerrar.setText("Cerrar");
        cerrar.setToolTipText("Cierra esta ventana");
        cerrar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cerrarActionPerformed(evt);
            }
        });

        jPanel1.add(cerrar);

        getContentPane().add(jPanel1, BorderLayout.SOUTH);

        tabbedPanel.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(5, 5, 5, 5)));
        tabbedPanel.setFont(new java.awt.Font("Dialog", 0, 10));
        // One row, two columns with a 5-pixel gap: the case checkboxes on the left, the input and
        // output example on the right.
        cadenas.setLayout(new java.awt.GridLayout(1, 2, 5, 0));

        cadenas.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(5, 5, 5, 5)));
        cadenas.setPreferredSize(new java.awt.Dimension(1377, 180));
        // Four rows, filled in add order: talCual, minusculas, mayusculas1, mayusculas2.
        jPanel5.setLayout(new GridLayout(4,1));

        jPanel5.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(5, 5, 5, 5)));
        talCual.setFont(new java.awt.Font("Dialog", 0, 10));
        talCual.setText("Dejar la cadena tal cual");
        // Toggling talCual changes which case boxes are enabled as well as storing the option.
        talCual.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                talCualActionPerformed(evt);
            }
        });

        jPanel5.add(talCual);

        minusculas.setFont(new java.awt.Font("Dialog", 0, 10));
        minusculas.setSelected(true);
        minusculas.setText("Convertir a Minúsculas");
        minusculas.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                minusculasActionPerformed(evt);
            }
        });

        jPanel5.add(minusculas);

        mayusculas1.setFont(new java.awt.Font("Dialog", 0, 10));
        mayusculas1.setSelected(true);
        mayusculas1.setText("1ª letra de Cadena -> May.");
        mayusculas1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mayusculas1ActionPerformed(evt);
            }
        });

        jPanel5.add(mayusculas1);

        mayusculas2.setFont(new java.awt.Font("Dialog", 0, 10));
        mayusculas2.setSelected(true);
        mayusculas2.setText("1ª letra de Palabra -> May.");
        mayusculas2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mayusculas2ActionPerformed(evt);
            }
        });

        jPanel5.add(mayusculas2);

        cadenas.add(jPanel5);

        jPanel4.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 10));

        jPanel4.setBorder(new javax.swing.border.TitledBorder(null, " Ejemplo ", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", 0, 10)));
        jPanel4.setPreferredSize(new java.awt.Dimension(681, 77));
        jPanel6.setLayout(new java.awt.BorderLayout());

        jLabel1.setFont(new java.awt.Font("Dialog", 0, 10));
        jLabel1.setText("- Entrada:");
        jPanel6.add(jLabel1, java.awt.BorderLayout.NORTH);

        jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setPreferredSize(new java.awt.Dimension(160, 35));
        entradaCadenas.setFont(new java.awt.Font("Dialog", 0, 10));
        entradaCadenas.setLineWrap(true);
        // Editable sample text. The key listener below recomputes the output after every key
        // release, including keys that change nothing.
        entradaCadenas.setText("caDeNa_de_(_PRUEBA_)_      para_\"formateo\"...  _ _     Mec");
        entradaCadenas.setToolTipText("Introduce una cadena de prueba");
        entradaCadenas.setWrapStyleWord(true);
        entradaCadenas.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                entradaCadenasKeyReleased(evt);
            }
        });

        jScrollPane1.setViewportView(entradaCadenas);

        jPanel6.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        jPanel4.add(jPanel6);

        jPanel7.setLayout(new java.awt.BorderLayout(0, 5));

        jLabel3.setFont(new java.awt.Font("Dialog", 0, 10));
        jLabel3.setText("- Salida:");
        jPanel7.add(jLabel3, java.awt.BorderLayout.NORTH);

        jScrollPane2.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane2.setPreferredSize(new java.awt.Dimension(160, 35));
        // The grey background marks the output area. It stays editable, but anything typed there
        // is overwritten on the next refresh.
        salidaCadenas.setBackground(new java.awt.Color(204, 204, 204));
        salidaCadenas.setFont(new java.awt.Font("Dialog", 0, 10));
        salidaCadenas.setLineWrap(true);
        salidaCadenas.setWrapStyleWord(true);
        jScrollPane2.setViewportView(salidaCadenas);

        jPanel7.add(jScrollPane2, java.awt.BorderLayout.CENTER);

        jPanel4.add(jPanel7);

        cadenas.add(jPanel4);

        tabbedPanel.addTab("Cadenas", new javax.swing.ImageIcon(getClass().getResource("/Graficos/Cadena.gif")), cadenas, "Formato de las Cadenas Autoformateadas");

        ficherosMP3.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(5, 5, 5, 5)));
        jLabel2.setFont(new java.awt.Font("Dialog", 0, 10));
        jLabel2.setText("Formato del MP3:");
        jPanel8.add(jLabel2);

        formatoMP3.setFont(new java.awt.Font("Dialog", 0, 10));
        formatoMP3.setText("%I - %A - %O - %T.mp3");
        formatoMP3.setToolTipText("Formato del nombre del fichero de los MP3");
        formatoMP3.setPreferredSize(new java.awt.Dimension(230, 19));
        // Every key release stores the field's current text as FormatoMP3 at once, including
        // partial patterns typed along the way, and then refreshes the preview.
        formatoMP3.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                formatoMP3KeyReleased(evt);
            }
        });

        jPanel8.add(formatoMP3);

        resetFormatoMP3.setFont(new java.awt.Font("Dialog", 0, 10));
        resetFormatoMP3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Graficos/Limpiar.gif")));
        resetFormatoMP3.setToolTipText("Opción por defecto");
        resetFormatoMP3.setPreferredSize(new java.awt.Dimension(20, 20));
        resetFormatoMP3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                resetFormatoMP3ActionPerformed(evt);
            }
        });

        jPanel8.add(resetFormatoMP3);

        ficherosMP3.add(jPanel8);

        // A 2x3 grid listing the six placeholders %I, %A, %O, %T, %G and %Y. The default pattern
        // uses the first four.
        leyenda.setLayout(new java.awt.GridLayout(2, 3));

        leyenda.setBorder(new javax.swing.border.TitledBorder(null, " Leyenda ", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", 0, 10)));
        leyenda.setPreferredSize(new java.awt.Dimension(355, 60));
        jLabel4.setFont(new java.awt.Font("Dialog", 0, 10));
        jLabel4.setText("%I - Intérprete");
        jLabel4.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(2, 5, 2, 5)));
        leyenda.add(jLabel4);

        jLabel5.setFont(new java.awt.Font("Dialog", 0, 10));
        jLabel5.setText("%A - Álbum");
        jLabel5.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(2, 5, 2, 5)));
        leyenda.add(jLabel5);

        jLabel6.setFont(new java.awt.Font("Dialog", 0, 10));
        jLabel6.setText("%O - Orden");
        jLabel6.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(2, 5, 2, 5)));
        leyenda.add(jLabel6);

        jLabel7.setFont(new java.awt.Font("Dialog", 0, 10));
        jLabel7.setText("%T - Título");
        jLabel7.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(2, 5, 2, 5)));
        leyenda.add(jLabel7);

        jLabel8.setFont(new java.awt.Font("Dialog", 0, 10));
        jLabel8.setText("%G - Género");
        jLabel8.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(2, 5, 2, 5)));
        leyenda.add(jLabel8);

        jLabel9.setFont(new java.awt.Font("Dialog", 0, 10));
        jLabel9.setText("%Y - Año");
        jLabel9.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(2, 5, 2, 5)));
        leyenda.add(jLabel9);

        ficherosMP3.add(leyenda);

        jPanel3.setLayout(new java.awt.BorderLayout());

        jPanel3.setBorder(new javax.swing.border.TitledBorder(null, " Ejemplo ", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", 0, 10)));
        jPanel3.setPreferredSize(new java.awt.Dimension(355, 86));
        jPanel9.setMinimumSize(new java.awt.Dimension(53, 24));
        jPanel9.setPreferredSize(new java.awt.Dimension(319, 24));
        jLabel11.setFont(new java.awt.Font("Dialog", 0, 10));
        jLabel11.setText("Salida:");
        jPanel9.add(jLabel11);

        salidaMP3.setBackground(new java.awt.Color(204, 204, 204));
        salidaMP3.setFont(new java.awt.Font("Dialog", 0, 10));
        salidaMP3.setPreferredSize(new java.awt.Dimension(270, 19));
        jPanel9.add(salidaMP3);

        jPanel3.add(jPanel9, java.awt.BorderLayout.CENTER);

        jPanel16.setLayout(new java.awt.FlowLayout(FlowLayout.CENTER, 0, 0));

        jPanel16.setPreferredSize(new java.awt.Dimension(491, 34));
        jLabel10.setFont(new java.awt.Font("Dialog", 0, 10));
        jLabel10.setHorizontalAlignment(SwingConstants.CENTER);
        // These legend values must match the literals passed to creaNombreFichero in formateaMP3,
        // or the legend will contradict the preview.
        jLabel10.setText("%I = \"Nightwish\" ; %A = \"Wishmaster\" ; %O = \"02\"");
        jPanel16.add(jLabel10);

        jLabel101.setFont(new java.awt.Font("Dialog", 0, 10));
        jLabel101.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel101.setText("%T = \"The Kinslayer\" ; %G = \"Metal\" ; %Y = \"2000\"");
        jPanel16.add(jLabel101);

        jPanel3.add(jPanel16, java.awt.BorderLayout.NORTH);

        ficherosMP3.add(jPanel3);

        tabbedPanel.addTab("Ficheros MP3", new javax.swing.ImageIcon(getClass().getResource("/Graficos/Disquetes.gif")), ficherosMP3, "Formato de los Nombres de los MP3");

        directories.setLayout(new java.awt.BorderLayout());

        directories.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(5, 5, 5, 5)));
        jPanel2.setLayout(new java.awt.GridLayout(1, 1));

        jPanel2.setBorder(new javax.swing.border.TitledBorder(null, " Ejemplo ", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", 0, 10)));
        jPanel2.setPreferredSize(new java.awt.Dimension(170, 170));
        dibuDirectorios.setHorizontalAlignment(SwingConstants.CENTER);
        // The initial picture matches dir1 being preselected. The constructor replaces both to
        // match the stored Directorios value.
        dibuDirectorios.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Graficos/Dirs1.gif")));
        jPanel2.add(dibuDirectorios);

        directories.add(jPanel2, java.awt.BorderLayout.CENTER);

        jPanel10.setLayout(new java.awt.GridLayout(4, 1, 0, 5));

        jPanel10.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(5, 5, 5, 5)));
        dir1.setFont(new java.awt.Font("Dialog", 0, 10));
        dir1.setSelected(true);
        dir1.setText("Artista \\ Álbum");
        // Adding all four radio buttons to one ButtonGroup makes them mutually exclusive. The
        // chosen layout is recorded through Opciones, not read back from the group.
        directorios.add(dir1);
        dir1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dir1ActionPerformed(evt);
            }
        });

        jPanel10.add(dir1);

        dir2.setFont(new java.awt.Font("Dialog", 0, 10));
        dir2.setText("Artista \\ Año - Álbum");
        directorios.add(dir2);
        dir2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dir2ActionPerformed(evt);
            }
        });

        jPanel10.add(dir2);

        dir3.setFont(new java.awt.Font("Dialog", 0, 10));
        dir3.setText("Artista - Álbum");
        directorios.add(dir3);
        dir3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dir3ActionPerformed(evt);
            }
        });

        jPanel10.add(dir3);

        dir4.setFont(new java.awt.Font("Dialog", 0, 10));
        dir4.setText("Artista - Año - Álbum");
        directorios.add(dir4);
        dir4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dir4ActionPerformed(evt);
            }
        });

        jPanel10.add(dir4);

        directories.add(jPanel10, java.awt.BorderLayout.WEST);

        tabbedPanel.addTab("Directorios", new javax.swing.ImageIcon(getClass().getResource("/Graficos/Carpeta.gif")), directories, "Formato de los Directorios de Salida");

        herramientas.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(5, 5, 5, 5)));
        jPanel15.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 4));

        jLabel12.setFont(new java.awt.Font("Dialog", 0, 10));
        jLabel12.setText("- Dir. Base:");
        jPanel15.add(jLabel12);

        // The text typed here is what borrarActionPerformed checks and walks, whether or not it
        // has been saved yet.
        dirBase.setToolTipText("Directorio Base para el borrado de directorios vacios");
        dirBase.setPreferredSize(new java.awt.Dimension(250, 19));
        jPanel15.add(dirBase);

        buscarDirBase.setFont(new java.awt.Font("Dialog", 0, 10));
        buscarDirBase.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Graficos/Lupa.gif")));
        buscarDirBase.setToolTipText("Buscar Directorio Base");
        buscarDirBase.setPreferredSize(new java.awt.Dimension(20, 20));
        buscarDirBase.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buscarDirBaseActionPerformed(evt);
            }
        });

        jPanel15.add(buscarDirBase);

        herramientas.add(jPanel15);

        jPanel11.setLayout(new java.awt.GridLayout(1, 0));

        jPanel11.setBorder(new javax.swing.border.TitledBorder(null, " Búsqueda y Borrado de Directorios Vacios ", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", 0, 10)));
        jPanel11.setPreferredSize(new java.awt.Dimension(360, 55));
        jPanel12.setLayout(new java.awt.BorderLayout());

        jPanel12.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(5, 5, 5, 5)));
        preguntarAntesDeBorrar.setFont(new java.awt.Font("Dialog", 0, 10));
        preguntarAntesDeBorrar.setText("Preguntar antes de Borrar");
        preguntarAntesDeBorrar.setToolTipText("Pregunta antes de borrar cada directorio");
        preguntarAntesDeBorrar.setBorder(null);
        preguntarAntesDeBorrar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                preguntarAntesDeBorrarActionPerformed(evt);
            }
        });

        jPanel12.add(preguntarAntesDeBorrar, java.awt.BorderLayout.WEST);

        // The red text marks the only control in the dialog that deletes files from disk.
        borrar.setFont(new java.awt.Font("Dialog", 0, 10));
        borrar.setForeground(new java.awt.Color(219, 0, 0));
        borrar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Graficos/Papelera.gif")));
        borrar.setText("¡Borrar!");
        borrar.setToolTipText("Borra los directorios vacios dentro del Directorio Base");
        borrar.setPreferredSize(new java.awt.Dimension(90, 20));
        borrar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                borrarActionPerformed(evt);
            }
        });

        jPanel12.add(borrar, java.awt.BorderLayout.EAST);

        jPanel11.add(jPanel12);

        herramientas.add(jPanel11);

        jPanel14.setLayout(new java.awt.BorderLayout());

        jPanel14.setBorder(new javax.swing.border.TitledBorder(null, " Carátulas ", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", 0, 10)));
        jPanel14.setPreferredSize(new java.awt.Dimension(360, 87));
        // The model is attached in the constructor, not here, so until then the table has the
        // JTable default model.
        tablaCaratulas.setFont(new java.awt.Font("Dialog", 0, 10));
        jScrollPane3.setViewportView(tablaCaratulas);

        jPanel14.add(jScrollPane3, java.awt.BorderLayout.CENTER);

        jPanel13.setPreferredSize(new java.awt.Dimension(80, 60));
        mas.setFont(new java.awt.Font("Dialog", 0, 10));
        mas.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Graficos/Mas.gif")));
        mas.setToolTipText("Añade una palabra clave a la tabla");
        // The plus and minus buttons act on the shared Utiles.tP, and Reset asks for confirmation
        // first.
        mas.setPreferredSize(new java.awt.Dimension(31, 21));
        mas.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                masActionPerformed(evt);
            }
        });

        jPanel13.add(mas);

        menos.setFont(new java.awt.Font("Dialog", 0, 10));
        menos.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Graficos/Menos.gif")));
        menos.setToolTipText("Borra la palabra clave seleccionada en la tabla");
        menos.setPreferredSize(new java.awt.Dimension(31, 21));
        menos.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menosActionPerformed(evt);
            }
        });

        jPanel13.add(menos);

        ya.setFont(new java.awt.Font("Dialog", 0, 10));
        ya.setText("Reset");
        ya.setToolTipText("Resetea a los valores por defecto de la tabla");
        ya.setPreferredSize(new java.awt.Dimension(68, 20));
        ya.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                yaActionPerformed(evt);
            }
        });

        jPanel13.add(ya);

        jPanel14.add(jPanel13, java.awt.BorderLayout.EAST);

        herramientas.add(jPanel14);

        tabbedPanel.addTab("Herramientas", new javax.swing.ImageIcon(getClass().getResource("/Graficos/Tijeras.gif")), herramientas, "Herramientas Varias");

        getContentPane().add(tabbedPanel, BorderLayout.CENTER);

        // Packs to the preferred sizes set above. The constructor then overrides the result with a
        // fixed size.
        pack();
    }//GEN-END:initComponents

    private void menosActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_menosActionPerformed
    {//GEN-HEADEREND:event_menosActionPerformed
        // getSelectedRow returns -1 when no row is selected, and the guard keeps that -1 from
        // reaching eliminaLinea. The minus button does nothing in that case.
        int i = tablaCaratulas.getSelectedRow();
        if(i != -1)
            Utiles.tP.eliminaLinea(i);
    }//GEN-LAST:event_menosActionPerformed

    private void masActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_masActionPerformed
    {//GEN-HEADEREND:event_masActionPerformed
        // Adds a row to the shared model held in Utiles.tP.
        Utiles.tP.añadeLinea();
    }//GEN-LAST:event_masActionPerformed

    private void yaActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_yaActionPerformed
    {//GEN-HEADEREND:event_yaActionPerformed
        // Only a YES answer resets the table. Any other answer from the confirmation leaves the
        // rows as they are.
        if(MP3Organizer.muestraDialogoSiNo("Esto restablecerá los valores originales de la tabla. ¿Estas seguro?") == JOptionPane.YES_OPTION)
            Utiles.tP.resetTabla();
    }//GEN-LAST:event_yaActionPerformed

    private void borrarActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_borrarActionPerformed
    {//GEN-HEADEREND:event_borrarActionPerformed
        // Uses the field's current text, not the stored DirBase, so the deletion uses edits that
        // have not been saved yet.
        File dB = new File(dirBase.getText());
        // A path that does not exist, or that is a plain file, is reported and nothing is deleted.
        if(!dB.exists() || !dB.isDirectory())
        {
            MP3Organizer.muestraDialogoInformacion("El Directorio Base no es un directorio correcto.");
            return;
        }
        //borramos los directorios vacios recursivamente
        int nB = borraRecursivo(dB, new boolean[]{ false });
        // The count can include the base directory itself, because borraRecursivo also deletes its
        // root when the root ends up empty.
        MP3Organizer.muestraDialogoInformacion( "Se han borrado "+nB+" directorios vacios." );
    }//GEN-LAST:event_borrarActionPerformed

    //recursivamente borra los directorios vacíos, incluyendo a los que quedan vacíos
    //tras borrar a OTROS directorios, que estaban vacios dentro de ellos. Además, si
    //preguntarAntesDeBorrar está marcado, pediremos confirmación por cada directorio
    //y si se da a CANCELAR, el proceso termina. Devuelve el número de directorios borrados
    private int borraRecursivo(File raiz, boolean[] cancelar)
    {
        // Walks the tree depth-first, children before parent. The result is the sum of the child
        // counts plus one when this directory is itself deleted.
        int numB = 0; //aqui llevamos la cuenta de los directorios borrados
        File[] hijos=null;

        // File.listFiles can throw SecurityException. Any failure here counts this subtree as zero
        // deletions rather than aborting the whole walk.
        try
        {
            //lista de todos los hijos
            hijos = raiz.listFiles();
        }
        catch(Exception e)
        {
            return numB;
        }

        // listFiles returns null when the path is not a directory or cannot be read. Such a
        // directory is left alone.
        if(hijos == null)
            return numB;

        // Subdirectories are handled first, so a directory emptied by their deletion looks empty
        // when its own check runs. Regular files are skipped and keep their directory alive.
        for(int i=0; i<hijos.length; i++)
            if( hijos[i].isDirectory() )
            {
                //si es directorio, lo borraremos sólo si al final queda vacio
                numB += borraRecursivo(hijos[i], cancelar);
                // After a Cancel every level returns straight away without relisting or asking
                // about its own directory. The count still includes deletions made before the
                // Cancel.
                if( cancelar[0] )
                    //si el usuario ha cancelado, salimos TODOS
                    return numB;
            }

        // The first listing still holds the subdirectories just deleted, so its length would never
        // be zero. For example, B containing only an empty C lists one entry, and only a fresh
        // listing after C is deleted shows B as empty.
        try
        {
            //ahora si: HAY QUE COMPROBAR PARTIENDO DE CERO
            hijos = raiz.listFiles();
        }
        catch(Exception e)
        {
            return numB;
        }

        if(hijos == null)
            return numB;

        // Worked example: base holds an empty A, a B containing only an empty C, and a D holding a
        // file. A is deleted (1). C is deleted (1), then B is relisted empty and deleted (1). D
        // keeps its file. base still lists D and stays, so the total is 3.
        if(hijos.length == 0)
        {
            //ESTA VACÍO
            boolean borrar = true;
            // The checkbox is read on every call, so toggling it during a run affects later
            // prompts.
            if(preguntarAntesDeBorrar.isSelected())
            {
                // Yes deletes, No skips just this directory and continues, and Cancel skips it and
                // raises the shared flag. Any other result leaves borrar true, so the directory is
                // deleted.
                int res = MP3Organizer.muestraDialogoSiNoCancelar( "¿Quieres borrar el directorio "+raiz+"?" );
                if(res == JOptionPane.CANCEL_OPTION)
                {
                    cancelar[0] = true;
                    borrar = false;
                }
                if(res == JOptionPane.NO_OPTION)
                    borrar = false;
            }
            if(borrar)
            {
                try
                {
                    //lo borramos
                    if(raiz.delete())
                        numB ++;
                    else
                        System.out.println( "Error al borrar el dir.: "+raiz+"que estaba vacio." );
                }
                catch(Exception e)
                {
                    System.out.println( "Error al borrar el dir.: "+raiz+"que estaba vacio." );
                }
            }
        }
        return numB;
    }
    
    private void buscarDirBaseActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_buscarDirBaseActionPerformed
    {//GEN-HEADEREND:event_buscarDirBaseActionPerformed
        // Asks the main frame for a directory. A null result, presumably a cancelled chooser,
        // leaves the field unchanged. The chosen path is only shown here and is stored when the
        // dialog closes.
        String dir = MP3Organizer.framePrincipal.seleccionaDir();
        if(dir != null)
            dirBase.setText(dir);
    }//GEN-LAST:event_buscarDirBaseActionPerformed
    
    private void preguntarAntesDeBorrarActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_preguntarAntesDeBorrarActionPerformed
    {//GEN-HEADEREND:event_preguntarAntesDeBorrarActionPerformed
        // Stored immediately, but the deletion walk still reads the checkbox directly.
        Opciones.setOpcion("PreguntarAntesDeBorrar", new Boolean(preguntarAntesDeBorrar.isSelected()));
    }//GEN-LAST:event_preguntarAntesDeBorrarActionPerformed
    
    private void dir4ActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_dir4ActionPerformed
    {//GEN-HEADEREND:event_dir4ActionPerformed
        // Each of the four radio handlers swaps the preview picture and stores its own number. The
        // constructor maps these same numbers back to a button and a picture.
        dibuDirectorios.setIcon(new ImageIcon(getClass().getResource("/Graficos/Dirs4.gif")));
        Opciones.setOpcion("Directorios", new Integer(4));
    }//GEN-LAST:event_dir4ActionPerformed
    
    private void dir3ActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_dir3ActionPerformed
    {//GEN-HEADEREND:event_dir3ActionPerformed
        dibuDirectorios.setIcon(new ImageIcon(getClass().getResource("/Graficos/Dirs3.gif")));
        Opciones.setOpcion("Directorios", new Integer(3));
    }//GEN-LAST:event_dir3ActionPerformed
    
    private void dir2ActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_dir2ActionPerformed
    {//GEN-HEADEREND:event_dir2ActionPerformed
        dibuDirectorios.setIcon(new ImageIcon(getClass().getResource("/Graficos/Dirs2.gif")));
        Opciones.setOpcion("Directorios", new Integer(2));
    }//GEN-LAST:event_dir2ActionPerformed
    
    private void dir1ActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_dir1ActionPerformed
    {//GEN-HEADEREND:event_dir1ActionPerformed
        dibuDirectorios.setIcon(new ImageIcon(getClass().getResource("/Graficos/Dirs1.gif")));
        Opciones.setOpcion("Directorios", new Integer(1));
    }//GEN-LAST:event_dir1ActionPerformed
    
    private void resetFormatoMP3ActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_resetFormatoMP3ActionPerformed
    {//GEN-HEADEREND:event_resetFormatoMP3ActionPerformed
        //reset de formato MP3
        formatoMP3.setText("%I - %A - %O - %T.mp3");
        Opciones.setOpcion("FormatoMP3", "%I - %A - %O - %T.mp3");
        formateaMP3();
    }//GEN-LAST:event_resetFormatoMP3ActionPerformed
    
    final void formatoMP3KeyReleased(java.awt.event.KeyEvent evt)//GEN-FIRST:event_formatoMP3KeyReleased
    {
        // Storing before formateaMP3 matters because the preview call receives only sample tag
        // values and no pattern.
        Opciones.setOpcion("FormatoMP3", formatoMP3.getText());
        formateaMP3();
    }//GEN-LAST:event_formatoMP3KeyReleased
    
    private void mayusculas2ActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_mayusculas2ActionPerformed
    {//GEN-HEADEREND:event_mayusculas2ActionPerformed
        // Each case handler stores its option before refreshing. formatea is given only the input
        // text, so the option must already be stored.
        Opciones.setOpcion("Mayusculas2", new Boolean(mayusculas2.isSelected()));
        formateaCadenaEntrada();
    }//GEN-LAST:event_mayusculas2ActionPerformed
    
    private void mayusculas1ActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_mayusculas1ActionPerformed
    {//GEN-HEADEREND:event_mayusculas1ActionPerformed
        Opciones.setOpcion("Mayusculas1", new Boolean(mayusculas1.isSelected()));
        formateaCadenaEntrada();
    }//GEN-LAST:event_mayusculas1ActionPerformed
    
    private void minusculasActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_minusculasActionPerformed
    {//GEN-HEADEREND:event_minusculasActionPerformed
        Opciones.setOpcion("Minusculas", new Boolean(minusculas.isSelected()));
        formateaCadenaEntrada();
    }//GEN-LAST:event_minusculasActionPerformed
    
    private void talCualActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_talCualActionPerformed
    {//GEN-HEADEREND:event_talCualActionPerformed
        // Disabling keeps each box's selected state, so unticking talCual brings back the earlier
        // case choices unchanged.
        minusculas.setEnabled(!talCual.isSelected());
        mayusculas1.setEnabled(!talCual.isSelected());
        mayusculas2.setEnabled(!talCual.isSelected());
        Opciones.setOpcion("TalCual", new Boolean(talCual.isSelected()));
        formateaCadenaEntrada();
    }//GEN-LAST:event_talCualActionPerformed
    
    final void entradaCadenasKeyReleased(java.awt.event.KeyEvent evt)//GEN-FIRST:event_entradaCadenasKeyReleased
    {
        // Recomputes the output after every key release in the sample input.
        formateaCadenaEntrada();
    }//GEN-LAST:event_entradaCadenasKeyReleased
    
    private void cerrarActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_cerrarActionPerformed
    {//GEN-HEADEREND:event_cerrarActionPerformed
        // The Cerrar button and the window close box both end in cerrar, so both paths save
        // DirBase.
        cerrar();
    }//GEN-LAST:event_cerrarActionPerformed
    
    /** Closes the dialog */
    final void closeDialog(java.awt.event.WindowEvent evt)//GEN-FIRST:event_closeDialog
    {
        cerrar();
    }//GEN-LAST:event_closeDialog
    
    /**
     * DirBase is the only option saved here, since every other control stores its value as it
     * changes. setVisible(false) hides without disposing, so a blocked modal show() returns and
     * the widgets keep their state.
     */
    private void cerrar()
    {
        Opciones.setOpcion("DirBase", dirBase.getText());
        setVisible(false);
    }
    
    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.JButton buscarDirBase;
    private javax.swing.JButton cerrar;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel101;
    private javax.swing.JPanel cadenas;
    /**
     * Holds the MP3 filename pattern. Its text is mirrored into FormatoMP3 on every key release.
     */
    private javax.swing.JTextField formatoMP3;
    private javax.swing.JPanel ficherosMP3;
    private javax.swing.JRadioButton dir3;
    private javax.swing.JCheckBox minusculas;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JButton borrar;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JCheckBox preguntarAntesDeBorrar;
    private javax.swing.JPanel jPanel12;
    private javax.swing.JPanel jPanel13;
    private javax.swing.JPanel leyenda;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JRadioButton dir4;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JButton menos;
    /**
     * A filename preview rebuilt by formateaMP3. It is never read back.
     */
    private javax.swing.JTextField salidaMP3;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JCheckBox talCual;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JButton mas;
    private javax.swing.JPanel directories;
    /**
     * The group that keeps dir1 to dir4 exclusive.
     */
    private javax.swing.ButtonGroup directorios;
    private javax.swing.JTabbedPane tabbedPanel;
    private javax.swing.JPanel jPanel11;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JCheckBox mayusculas1;
    private javax.swing.JCheckBox mayusculas2;
    private javax.swing.JButton resetFormatoMP3;
    private javax.swing.JPanel herramientas;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JRadioButton dir1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JTextArea salidaCadenas;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JPanel jPanel15;
    private javax.swing.JPanel jPanel16;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JButton ya;
    private javax.swing.JTextArea entradaCadenas;
    private javax.swing.JLabel dibuDirectorios;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JRadioButton dir2;
    private javax.swing.JPanel jPanel10;
    private javax.swing.JPanel jPanel8;
    /**
     * The base directory for the empty-directory walk. It is stored to Opciones only by cerrar.
     */
    private javax.swing.JTextField dirBase;
    private javax.swing.JPanel jPanel14;
    /**
     * Shows the shared Utiles.tP model set in the constructor. The plus, minus and Reset buttons
     * change that model.
     */
    private javax.swing.JTable tablaCaratulas;
    // End of variables declaration//GEN-END:variables
    
    public static void main(String[] t)
    {
        // Standalone launch with an unparented JFrame as owner. show() blocks until the dialog is
        // hidden, because the dialog is always modal.
        new VentanaOpciones(new JFrame(), true).show();
    }
}
