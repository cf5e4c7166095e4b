package at.ch.gastroorder.help.exception;

/**
 * Exception which should be thrown, when the {@link IHelpView}'s
 * {@link IHelpView#initLayoutViews()}-Method isn't called, before calling
 * {@link IHelpView#getLayoutViews()}-Method.
 * 
 * @see HelpHandler
 * 
 */
public class InitHelpViewException extends java.lang.Exception {

	private static final long serialVersionUID = 3921853368848554458L;

	public Throwable getCause() {
		return super.getCause();
	}

	/**
	 * Returns fixed text, so every instance reports the same cause whatever message it was built
	 * with.
	 */
	public String getMessage() {

		return "initLayoutViews() not called! You have to init the views first via initLayoutViews()";
	}

	public void printStackTrace() {
		super.printStackTrace();
	}

}
