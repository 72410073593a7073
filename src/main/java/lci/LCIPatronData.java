package lci;

/**
 * Patron information sent to LCI; fields not set stay null
 *
 */
public class LCIPatronData
{
	String firstName;
	String lastName;
	String nickName;
	String linkId;
	String refId;
	String barcode;
	String pin;
	String birthday;
	String gender;
	String grade;
	String homeroom;
	String parentsName;
	String address;
	String city;
	String state;
	String country;
	String zip;
	String mainPhoneNumber;
	String otherPhoneNumber;
	String faxPhoneNumber;
	String email;

	//========================================
	//  Getters and Setters
	//========================================

	/**
	 * Returns the patron's first name
	 */
	public String getFirstName()
	{
		return this.firstName;
	}

	/**
	 * Sets the patron's first name
	 */
	public void setFirstName(String firstName)
	{
		this.firstName = firstName;
	}

	/**
	 * Returns the patron's last name
	 */
	public String getLastName()
	{
		return this.lastName;
	}

	/**
	 * Sets the patron's last name
	 */
	public void setLastName(String lastName)
	{
		this.lastName = lastName;
	}

	/**
	 * Returns the patron's nickname
	 */
	public String getNickName()
	{
		return this.nickName;
	}

	/**
	 * Sets the patron's nickname
	 */
	public void setNickName(String nickName)
	{
		this.nickName = nickName;
	}

	/**
	 * Returns the patron's link id (the SIF LocalId)
	 */
	public String getLinkId()
	{
		return this.linkId;
	}

	/**
	 * Sets the patron's link id (the SIF LocalId)
	 */
	public void setLinkId(String linkId)
	{
		this.linkId = linkId;
	}

	/**
	 * Returns the patron's SIF RefId
	 */
	public String getRefId()
	{
		return this.refId;
	}

	/**
	 * Sets the patron's SIF RefId
	 */
	public void setRefId(String refId)
	{
		this.refId = refId;
	}

	/**
	 * Returns the patron's barcode
	 */
	public String getBarcode()
	{
		return this.barcode;
	}

	/**
	 * Sets the patron's barcode
	 */
	public void setBarcode(String barcode)
	{
		this.barcode = barcode;
	}

	/**
	 * Returns the patron's PIN
	 */
	public String getPin()
	{
		return this.pin;
	}

	/**
	 * Sets the patron's PIN
	 */
	public void setPin(String pin)
	{
		this.pin = pin;
	}

	/**
	 * Returns the patron's birthday (MM/dd/yyyy)
	 */
	public String getBirthday()
	{
		return this.birthday;
	}

	/**
	 * Sets the patron's birthday (MM/dd/yyyy)
	 */
	public void setBirthday(String birthday)
	{
		this.birthday = birthday;
	}

	/**
	 * Returns the patron's gender
	 */
	public String getGender()
	{
		return this.gender;
	}

	/**
	 * Sets the patron's gender
	 */
	public void setGender(String gender)
	{
		this.gender = gender;
	}

	/**
	 * Returns the patron's grade
	 */
	public String getGrade()
	{
		return this.grade;
	}

	/**
	 * Sets the patron's grade
	 */
	public void setGrade(String grade)
	{
		this.grade = grade;
	}

	/**
	 * Returns the patron's homeroom
	 */
	public String getHomeroom()
	{
		return this.homeroom;
	}

	/**
	 * Sets the patron's homeroom
	 */
	public void setHomeroom(String homeroom)
	{
		this.homeroom = homeroom;
	}

	/**
	 * Returns the patron's parent's name
	 */
	public String getParentsName()
	{
		return this.parentsName;
	}

	/**
	 * Sets the patron's parent's name
	 */
	public void setParentsName(String parentsName)
	{
		this.parentsName = parentsName;
	}

	/**
	 * Returns the patron's street address
	 */
	public String getAddress()
	{
		return this.address;
	}

	/**
	 * Sets the patron's street address
	 */
	public void setAddress(String address)
	{
		this.address = address;
	}

	/**
	 * Returns the patron's city
	 */
	public String getCity()
	{
		return this.city;
	}

	/**
	 * Sets the patron's city
	 */
	public void setCity(String city)
	{
		this.city = city;
	}

	/**
	 * Returns the patron's state
	 */
	public String getState()
	{
		return this.state;
	}

	/**
	 * Sets the patron's state
	 */
	public void setState(String state)
	{
		this.state = state;
	}

	/**
	 * Returns the patron's country
	 */
	public String getCountry()
	{
		return this.country;
	}

	/**
	 * Sets the patron's country
	 */
	public void setCountry(String country)
	{
		this.country = country;
	}

	/**
	 * Returns the patron's zip code
	 */
	public String getZip()
	{
		return this.zip;
	}

	/**
	 * Sets the patron's zip code
	 */
	public void setZip(String zip)
	{
		this.zip = zip;
	}

	/**
	 * Returns the patron's main phone number
	 */
	public String getMainPhoneNumber()
	{
		return this.mainPhoneNumber;
	}

	/**
	 * Sets the patron's main phone number
	 */
	public void setMainPhoneNumber(String mainPhoneNumber)
	{
		this.mainPhoneNumber = mainPhoneNumber;
	}

	/**
	 * Returns the patron's other phone number
	 */
	public String getOtherPhoneNumber()
	{
		return this.otherPhoneNumber;
	}

	/**
	 * Sets the patron's other phone number
	 */
	public void setOtherPhoneNumber(String otherPhoneNumber)
	{
		this.otherPhoneNumber = otherPhoneNumber;
	}

	/**
	 * Returns the patron's fax phone number
	 */
	public String getFaxPhoneNumber()
	{
		return this.faxPhoneNumber;
	}

	/**
	 * Sets the patron's fax phone number
	 */
	public void setFaxPhoneNumber(String faxPhoneNumber)
	{
		this.faxPhoneNumber = faxPhoneNumber;
	}

	/**
	 * Returns the patron's email address
	 */
	public String getEmail()
	{
		return this.email;
	}

	/**
	 * Sets the patron's email address
	 */
	public void setEmail(String email)
	{
		this.email = email;
	}
}
