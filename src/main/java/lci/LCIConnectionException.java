package lci;

/**
 * Class representing an Exception detected while connecting to LCI
 *
 */
public class LCIConnectionException extends LCIException
{
	/**
	 * Subclass of LCIException, so a catch of the base type also handles connection failures.
	 */
	static final long serialVersionUID = 1L;
	//========================================
	//  Constructors
	//========================================
	
	/**
	 * Constructor
	 */
	public LCIConnectionException()
	{
		super();
	}
	
	/**
	 * Constructor
	 * @param errorMessage	Text description of error
	 */
	public LCIConnectionException(String errorMessage)
	{
		// LCIException adds its communication-error prefix to this message.
		super(errorMessage);
	}

	/**
	 * Constructor
	 * @param errorCause	Exception causing the error, if available
	 */
	public LCIConnectionException(Throwable errorCause)
	{
		super(errorCause);
	}
	
	/**
	 * Constructor
	 * @param errorMessage	Text description of error
	 * @param errorCause	Exception causing the error, if available
	 */
	public LCIConnectionException(String errorMessage, Throwable errorCause)
	{
		super(errorMessage, errorCause);
	}
}
