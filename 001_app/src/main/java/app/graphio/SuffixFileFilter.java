/*
 * File chooser filter that accepts files whose text after the last dot, lowercased, equals the
 * given extension, and by default also accepts directories; two filters are equal when their
 * extensions match, whatever their descriptions.
 */
package app.graphio;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * A SuffixFileFilter.
 */
public class SuffixFileFilter extends FileFilter {
    private String extension;
    private String description;
    private boolean acceptDirectories;


    public SuffixFileFilter(String extension, String description) {
        this(extension, description, true);
    }
    public SuffixFileFilter(String extension, String description,
                            boolean acceptDirs) {
        this.extension = extension;
        this.description = description;
        this.acceptDirectories = acceptDirs;
    }





    public boolean accept(File f) {
        if (this.acceptDirectories && f.isDirectory())       {return true;}
        
        // An empty extension matches every file.
        if (this.extension.length() == 0)
            return true;
        
        String name = f.getName();
        int inx = name.lastIndexOf('.');
        
        // The dot must be neither first nor last, so ".gif" and "a." are rejected; for "Pic.GIF"
        // the suffix becomes "gif" and matches extension "gif".
        if (inx > 0 && inx < name.length() - 1) {
            String ext = name.substring(inx + 1).toLowerCase();

            // Only the file's suffix is lowercased, so the extension must be given in lowercase to
            // match.
            if (ext.equals(this.extension))    {return true;}
        }
		
        return false;
    }
    
    public String getExtension()    {return extension;}
    
    
    
    public String getDescription()  {return description;}
    
    public boolean equals(Object other) {
        if ((other instanceof SuffixFileFilter) && other != null) {
            SuffixFileFilter rhs = (SuffixFileFilter) other;
            
            return extension.equals(rhs.extension);  
        }
        
        return false;
    }
    
    
    public String toString() {return "SuffixFileFilter: " + this.extension;}
}
