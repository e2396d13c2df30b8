/*
 * Runs a BlueJ class's static main(String[]) on its own thread, reporting to standard error when
 * the method is missing or the call fails.
 */
package unnamed;

import bluej.extensions.BClass;
import bluej.extensions.BMethod;

public class Actor extends Thread
{
	private BClass bc;

	public Actor(BClass bc)
	{
		this.bc = bc;
	}

	public void run()
	{
		BMethod bm = null;
		try
		{
			bm = bc.getDeclaredMethod("main",new Class[]{String[].class});
		}
		catch(Exception e)
		{
			System.err.println("MainRunner: can't get main method: "+e);
			return;
		}
		try
		{
			Object o = new Object()
			{
				public String toString()
				{
					return "{}";
				}
			};
			// A static call needs no target; the one argument is an object whose toString text is
			// "{}".
			bm.invoke(null,new Object[] {o});
		}
		catch(Exception e)
		{
			System.err.println("MainRunner: can't invoke main method: "+e);
		}
	}
}
