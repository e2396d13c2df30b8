/*
 * Builds the BlueJ menus that work with the server at Settings.get_path(). A per-class Submit item
 * POSTs the compiled class's source, and a tools submenu makes a class from a question's starter
 * code, opens status, question and page views through Browser, and registers the computer. Every
 * request body and page query built here carries the student id and passcode from Settings, plus
 * Question.mid() and the version, and each POST reply is shown one dialog per line. No handler
 * keeps state between clicks.
 */
package unnamed;

import bluej.extensions.BClass;
import bluej.extensions.BPackage;
import bluej.extensions.MenuGenerator;
import bluej.extensions.MissingJavaFileException;
import bluej.extensions.PackageNotFoundException;
import bluej.extensions.ProjectNotOpenException;
import bluej.extensions.editor.Editor;
import bluej.extensions.editor.TextLocation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.Scanner;

import javax.swing.AbstractAction;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

import org.get.Question;
import org.get.Settings;

class MenuBuilder extends MenuGenerator{
    	
		
	/**
	 * Each call makes a new item, and its listener captures aClass for the later click.
	 */
	public JMenuItem getClassMenuItem(final BClass aClass){
		JMenuItem mi = new JMenuItem("Submit");
        
        mi.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent evt) {
				try {
					
					// Only a compiled class is sent; otherwise a "class not compiled" dialog
					// appears and no request is made.
					if (aClass.isCompiled() ) {
						String class_name = aClass.getName();
						
						File f= aClass.getJavaFile();
						byte [] ar = new byte[(int)f.length()];
						try (FileInputStream fis = new FileInputStream (f)) {
							fis.read(ar);
						}
						// The bytes are decoded with the platform default charset and then
						// URL-encoded as UTF-8 so the source fits in one form field; for example,
						// a space becomes + and & becomes %26.
						String code = new String(ar);
						code= URLEncoder.encode(code, "UTF-8");

						try {
							// This is the form body. The Settings values go through
							// Settings.encode, the source is already encoded above, and class_name
							// is added as it is.
							String urlParams = "class_name=" + class_name
									+ "&student_id=" + Settings.encode(Settings.get_student_id()) 
									+ "&passcode=" +  Settings.encode(Settings.get_passcode())
									+ "&student_class=" +  Settings.encode(Settings.get_student_class())
									+ "&source_code=" + code
									+ "&mid=" + Question.mid()
									+ "&ver=" + Settings.get_ver()
									;
							// The script name is appended directly after get_path, and no
							// separator is added here.
							URL url = new URL(Settings.get_path() + "post_program.php");
							URLConnection connection = url.openConnection();
							// setDoOutput has to come before getOutputStream, and writing a body
							// makes an HTTP request a POST.
							connection.setDoOutput(true);
							PrintWriter out = new PrintWriter(connection.getOutputStream());
							out.print(urlParams);
							// Closing the writer flushes the body. getInputStream then completes
							// the request and waits for the reply.
							out.close();
							try (BufferedReader in = new BufferedReader(
							new InputStreamReader(connection.getInputStream()))) {
								String inputLine;
								// Each reply line opens its own modal dialog, so a three-line
								// reply gives three dialogs in turn.
								while ((inputLine = in.readLine()) != null) {
									// print result
									JOptionPane.showMessageDialog(null,inputLine);
								}
							}

						} catch (FileNotFoundException e) {
							// For HTTP, a 404 reply surfaces from getInputStream as
							// FileNotFoundException.
							JOptionPane.showMessageDialog(null,"URL not found"); 
						} catch (UnsupportedEncodingException e) {
							JOptionPane.showMessageDialog(null,"Wrong encoding");
						} catch (MalformedURLException e) {
							JOptionPane.showMessageDialog(null,"Malformed URL");
						} catch (UnknownHostException e) {
							JOptionPane.showMessageDialog(null,"Unreachable Host, check data connection");
						} catch (IOException e) {
							// This catches any other IOException. The subclasses caught above must
							// stay before it, or the code will not compile.
							JOptionPane.showMessageDialog(null,"Input Output Exception in URL");
						}
					} else {
						JOptionPane.showMessageDialog(null,"class not compiled");
					}
				} catch (ProjectNotOpenException e) {
					JOptionPane.showMessageDialog(null,"project not opened");
				} catch (PackageNotFoundException e) {
					JOptionPane.showMessageDialog(null,"package not found exception"); 
				} catch (FileNotFoundException e){
					// Network errors are handled in the inner try, so the two IOException cases
					// here come from opening or reading the source file.
					JOptionPane.showMessageDialog(null,"Source file not found");
				} catch (IOException e){
					JOptionPane.showMessageDialog(null,"Error in reading data from file");
				} catch (Exception e) {
				    // Any other failure, including runtime exceptions, is shown with its own text
				    // and does not propagate into BlueJ.
				    JOptionPane.showMessageDialog(null,"Error "+e);
				}

            }
        });
        return mi;
	}
	
	
	/**
	 * This menu action is labelled "Add comment", and performing it calls addComment on the
	 * enclosing MenuBuilder.
	 */
	class EditAction extends AbstractAction{
	    public EditAction(){
	      putValue(NAME,"Add comment");
	    }
	 
	    public void actionPerformed(ActionEvent e){
	      addComment();
	    }
	}
	
	
	/**
	 * A JMenu is a JMenuItem, so the whole submenu can be returned here. Its five entries are
	 * added in the order they are built.
	 */
	public JMenuItem getToolsMenuItem(final BPackage aPackage){
		JMenu mi = new JMenu("Experts' Institute");
		
		
		JMenuItem mi1 = new JMenuItem("Make class by Question ID");
        mi1.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent evt) {
            	try{
            		String qid = JOptionPane.showInputDialog(null,"Enter Question ID");
					Question q = Question.getQuestionById(qid);
					// An error_code of 0 means the question was found; any other code shows
					// q.error_message in an error dialog.
					if(q.error_code == 0){
						
						File dir = aPackage.getDir();
						File f = new File(dir, q.class_name+".java");
						// The class name comes from the question data, so the resolved file must
						// stay inside the package directory; a name such as ../Foo resolves
						// outside it and is refused.
						if(!isInDirectory(dir, f)){
							JOptionPane.showMessageDialog(null, "Invalid class name "+q.class_name, "Error", JOptionPane.ERROR_MESSAGE);
						} else if(!f.exists()){
							// The empty .java file is created first because newClass can throw
							// MissingJavaFileException when the source file is absent.
							f.createNewFile();
							BClass ob = aPackage.newClass(q.class_name);
							Editor editor = ob.getEditor();
							editor.setText((new TextLocation(0,0)), 
										   (new TextLocation(0,0)),
										   q.initial_code);
							editor.saveFile();
						} else {
							JOptionPane.showMessageDialog(null,"class "+q.class_name+" already exists");
						}
					} else {
						JOptionPane.showMessageDialog(null, q.error_message, "Error", JOptionPane.ERROR_MESSAGE);
					}
				} catch (ProjectNotOpenException e) {
					// Each checked failure is shown as its toString text.
					JOptionPane.showMessageDialog(null,""+e);
				} catch (PackageNotFoundException e) {
					JOptionPane.showMessageDialog(null,""+e);
				} catch (MissingJavaFileException e) {
					JOptionPane.showMessageDialog(null,""+e);
				} catch (IOException e) {
					JOptionPane.showMessageDialog(null,""+e);
				}
			}
		});
			
        mi.add(mi1);
        
        JMenuItem mi2 = new JMenuItem("Check status");
        mi2.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent evt) {
        		// Parameters go in the query string of a page opened through Browser, not in a POST
        		// body.
        		Browser.open(Settings.get_path() + "/check_status.php?" 
					+ "student_id=" + Settings.encode(Settings.get_student_id())
					+ "&passcode=" + Settings.encode(Settings.get_passcode())
					+ "&student_class=" + Settings.encode(Settings.get_student_class())
					+ "&mid=" + Question.mid()
					+ "&ver=" + Settings.get_ver()
					);
        		
        	}
        });
        
        mi.add(mi2);
        
        JMenuItem mi3 = new JMenuItem("Show Question info");
        mi3.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent evt) {
            	String qid = JOptionPane.showInputDialog(null,"Enter Question ID");
            	// Cancel returns null and skips the page; the question id is placed in the query
            	// exactly as typed.
            	if(qid != null){
					Browser.open(Settings.get_path() + "/question_info.php?" 
							+ "student_id=" + Settings.encode(Settings.get_student_id())
							+ "&passcode=" + Settings.encode(Settings.get_passcode())
							+ "&question_id=" + qid
							+ "&student_class=" + Settings.encode(Settings.get_student_class())
							+ "&mid=" + Question.mid()
							+ "&ver=" + Settings.get_ver()
							);
				}
        	}
		});
        
        mi.add(mi3);
        
        JMenuItem mi4 = new JMenuItem("Open page");
        
        mi4.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent evt) {
            	String test_id = JOptionPane.showInputDialog(null,"Enter page ID");
        		// The page opens only for a non-blank id, so null from Cancel and input such as "
        		// " are both skipped.
        		if(test_id != null && test_id.trim().length()!=0)
        			Browser.open(Settings.get_path() + "/open_page.php?" 
					+ "student_id=" + Settings.encode(Settings.get_student_id())
					+ "&passcode=" + Settings.encode(Settings.get_passcode())
					+ "&test_id=" + test_id
					+ "&mid=" + Question.mid()
					+ "&ver=" + Settings.get_ver()
					);
        	}
		});
		
        mi.add(mi4);
        
        JMenuItem mi5 = new JMenuItem("Register this Computer");
        
        mi5.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent evt) {
            	try {
					// This uses the same POST pattern as Submit, but the body has no student_class
					// or source, and the reply is read with a Scanner.
					String urlParams = "student_id=" + Settings.encode(Settings.get_student_id()) 
							+ "&passcode=" + Settings.encode(Settings.get_passcode()) 
							+	"&mid=" + Question.mid()
							+ "&ver=" + Settings.get_ver()
							;
					
					URL url = new URL(Settings.get_path() + "register_computer.php");
					URLConnection connection = url.openConnection();
					connection.setDoOutput(true);
					PrintWriter out = new PrintWriter(connection.getOutputStream());
					out.print(urlParams);
					out.close();
					Scanner sc = new Scanner(connection.getInputStream());
					// hasNext looks for a token, so trailing blank lines end the loop; for
					// example, the reply "OK\n\n" gives a single dialog.
					while (sc.hasNext()) {
						String str = sc.nextLine();
						JOptionPane.showMessageDialog(null, str);
					}
					sc.close();
				} catch (UnknownHostException e) {
					JOptionPane.showMessageDialog(null,"Host not reachable");
				} catch (FileNotFoundException e){
					// A missing script shows up as FileNotFoundException from getInputStream, and
					// it is caught before the general IOException.
					JOptionPane.showMessageDialog(null,"service not available");
				} catch (MalformedURLException e) {
					JOptionPane.showMessageDialog(null,"Malformed URL");
				} catch (IOException e) {
					JOptionPane.showMessageDialog(null,"IO error");
				}
			
			}
		});
        mi.add(mi5);
		
		return mi;
	}
	
	/**
	 * This action shows menuName, and performing it passes msgHeader to runAction on the enclosing
	 * MenuBuilder.
	 */
	class SimpleAction extends AbstractAction {
            private String msgHeader;
            
            
            public SimpleAction(String menuName, String msg) {
        	putValue(NAME, menuName);
        	msgHeader = msg;
            }
			
			
            public void actionPerformed(ActionEvent anEvent) {MenuBuilder.this.runAction(msgHeader);}
				
				
        }
	
	private void runAction(String msgHeader) {
	}
	
	/**
	 * Comparing canonical paths resolves "." and ".." segments and symbolic links first, so
	 * /p/src/../x/A.java counts as /p/x/A.java and lies outside /p/src. Resolution failures
	 * surface as IOException.
	 */
	private static boolean isInDirectory(File dir, File f) throws IOException {
		String base = dir.getCanonicalPath();
		// The trailing separator stops a sibling with the same prefix from matching; for example,
		// /p/srcold/A.java is not taken as inside /p/src.
		if (!base.endsWith(File.separator)) {
			base += File.separator;
		}
		return f.getCanonicalPath().startsWith(base);
	}
	
	private void addComment() {
	}
    }
