/*
 * URL class loader whose findClass prints the missing class name and every search URL, then ends
 * the JVM, instead of throwing.
 */
package mirino.model.pythagoras;

import java.net.URL;
import java.net.URLClassLoader;

class MyURLClassLoader extends URLClassLoader {

	URL[] urls;

	public MyURLClassLoader(URL[] urls) {
		super(urls);
		this.urls = urls;
	}
	
    /**
     * Public so callers can load straight from the URLs; super.findClass searches only those URLs,
     * without parent delegation.
     */
    public Class<?> findClass(String className) {
    	Class<?> c = null; 
    	try {
    	   c = super.findClass(className);
        } catch (ClassNotFoundException cnf) {
    	   System.out.println("Could not find class: " + className);
    	   for (URL url: urls) {
    		   System.out.println("URL used: " + url.toString());
    	   }
    	   System.exit(-1);
        }
        
    	return c;
    }
}
