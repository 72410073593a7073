package lci;

/**
 * Class representing an Exception returned by LCI
 *
 */
public class LCIErrorResponseException extends LCIException
{
	static final long serialVersionUID = 1L;
	
	/**
	 * Stays "" unless the (message, type) constructor is used.
	 */
	String errorType = "";
	//========================================
	//  Constructors
	//========================================
	
	/**
	 * Constructor
	 */
	public LCIErrorResponseException()
	{
		super();
	}
	
	/**
	 * Constructor
	 * @param errorMessage	Text description of error
	 */
	public LCIErrorResponseException(String errorMessage)
	{
		super(errorMessage);
	}
	
	/**
	 * Constructor
	 * @param errorMessage	Text description of error
	 * @param type			Text description of the error type
	 */
	public LCIErrorResponseException(String errorMessage, String type)
	{
		// The message gets the LCIException prefix. The type is stored apart from the message
		// text.
		super(errorMessage);
		errorType = type;
	}

	/**
	 * Constructor
	 * @param errorCause	Exception causing the error, if available
	 */
	public LCIErrorResponseException(Throwable errorCause)
	{
		super(errorCause);
	}
	
	/**
	 * Constructor
	 * @param errorMessage	Text description of error
	 * @param errorCause	Exception causing the error, if available
	 */
	public LCIErrorResponseException(String errorMessage, Throwable errorCause)
	{
		// No prefix is added on this path, because LCIException adds it only in its message-only
		// constructor.
		super(errorMessage, errorCause);
	}
	
	/**
	 * Returns errorType as a String
	 */
	public String getErrorType()
	{
		return errorType;
	}
}
