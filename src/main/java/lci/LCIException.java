package lci;

/**
 * Generic LCI Exception
 *
 */
public class LCIException extends Exception
{
	/**
	 * Checked base type for the failures raised in this package's exchange with LCI.
	 */
	static final long serialVersionUID = 1L;
	//========================================
	//  Constructors
	//========================================
	
	/**
	 * Constructor
	 */
	public LCIException()
	{
		super();
	}
	
	/**
	 * Constructor
	 * @param errorMessage	Text description of error
	 */
	public LCIException(String errorMessage)
	{
		// Only this constructor adds the fixed prefix, which ends in two spaces before the
		// message. The (message, cause) constructor passes its text unchanged.
		super("Atriuum Communication Error.  " + errorMessage);
	}

	/**
	 * Constructor
	 * @param errorCause	Exception causing the error, if available
	 */
	public LCIException(Throwable errorCause)
	{
		super(errorCause);
	}
	
	/**
	 * Constructor
	 * @param errorMessage	Text description of error
	 * @param errorCause	Exception causing the error, if available
	 */
	public LCIException(String errorMessage, Throwable errorCause)
	{
		super(errorMessage, errorCause);
	}
}
