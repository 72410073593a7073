/*
 * Builds a login address for an HTTP endpoint from configuration and posts form-encoded messages
 * to it, returning the response body as one string. Both constructors end in setUp, which checks
 * the required connection fields and creates url, so transmitMessage depends on setUp having
 * succeeded. The remaining getters expose settings that callers read: the log-only flag, the zone,
 * the unique id and the student or staff subscription scope.
 */
package lci;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class LCITransmitter{
	
	private String ip = new String("");
	private String libraryPrefix = new String("");
	private String workerName = new String("");
	private String password = new String(""); 
	private String locId = new String("");
	/**
	 * The map path sets this to true only when the logOnly value is exactly "true"; otherwise it
	 * stays false.
	 */
	private Boolean logOnly = false;
	private String zoneId = new String("");
	/**
	 * Read by subscribesToStudent and subscribesToStaff, where "both" enables both checks.
	 */
	private String subscribeTO = new String("");
	private String uniqueId = new String("");
	
	private URL url;

	
	/**
	 * The map path fills fields through readParams, so zoneId, subscribeTO and uniqueId keep their
	 * empty defaults here.
	 */
	public LCITransmitter(Map<String,String> properties) throws Exception{
		super();
		readParams(properties);
		
		
	}
	
	public LCITransmitter(String newIp, 
			String newLibraryPrefix, 
			String newWorkerName, 
			String newPassword, 
			String newLocId,
			String newZoneId,
			Boolean newLogOnly,
			String newSubscribeTO,
			String newUniqueId) throws Exception{
		super();
		ip = newIp;
		libraryPrefix = newLibraryPrefix;
		workerName = newWorkerName;
		password = newPassword;
		locId = newLocId;
		zoneId = newZoneId;
		logOnly = newLogOnly;
		subscribeTO = newSubscribeTO;
		uniqueId = newUniqueId;
		setUp();
	}
	
	/**
	 * An empty or null locId becomes "any"; the other four fields are required, and the exception
	 * lists each missing one.
	 */
	protected void setUp() throws Exception{
		if (locId == null || locId.isEmpty()){
			locId = "any";
		}
		
		
		//Construct the URL Object
		if(ip == null || ip.isEmpty()|| libraryPrefix == null || libraryPrefix.isEmpty() || workerName == null || workerName.isEmpty() || password == null || password.isEmpty()){
		
			String message = "Missing connection information to LCI server.  Missing the following:  ";
			String missingParams = "";
			if (ip == null || ip.isEmpty()){
				missingParams +="ip ";
			}
			if (libraryPrefix == null || libraryPrefix.isEmpty()){
				missingParams +="libraryPrefix ";
			}
			if (workerName == null || workerName.isEmpty()){
				missingParams +="workerName ";
			}
			if (password == null || password.isEmpty()){
				missingParams +="password ";
			}
			// Trimming drops the trailing space, so a missing ip and password yield a message
			// ending in "ip password".
			message = message + missingParams.trim();
			throw new Exception(message);
		}else{
			 String eventAddress = "http://"+ip+"/libs/"+libraryPrefix+"/ProcessHttpReq"+"?doinlinelogin=true&username="+workerName+"&password="+password+"&location="+locId;
			 
			 url = new URL(eventAddress);
			
		}
	}
	
	protected void readParams(Map<String,String> configParams) throws Exception{
		ip = configParams.get("atriuum_url");
		libraryPrefix	= configParams.get("atriuum_libraryprefix");
		workerName = configParams.get("atriuum_workername");
		password = configParams.get("atriuum_workerpassword");    
		locId = configParams.get("atriuum_locid");
		String logOnlyString = configParams.get("logOnly");
		// Matching is case-sensitive, so "TRUE" leaves logOnly false.
		if (logOnlyString != null && "true".equals(logOnlyString)){
			logOnly = true;
		}
		
		setUp();
	}
	
	
	public URL getUrl(){
		return url;
	}
	
	public void setUrl(URL newUrl){
		url = newUrl;
	}
	
	
	   
	/**
	 * Each call opens a new connection on url, POSTs the message and returns the response. A
	 * failure to open the output stream or to read the response becomes LCIConnectionException,
	 * while a failure while writing surfaces as IOException.
	 */
	public String transmitMessage(String message) throws IOException, LCIConnectionException{
		String results = "";

		//Prepare the connection
		HttpURLConnection httpConn = (HttpURLConnection)url.openConnection();
		
		//I want to both write and read to the connection
		httpConn.setDoOutput (true);
		httpConn.setDoInput (true);
		httpConn.setUseCaches (false);
		httpConn.setRequestProperty ("Content-type", "application/x-www-form-urlencoded");
		httpConn.setRequestProperty("Content-length", ""+message.length());
		httpConn.setRequestProperty("Cache-Control", "no-cache");
		httpConn.setRequestMethod ("POST");
		
		OutputStream out = null;
		try{
			out = httpConn.getOutputStream();
		}catch(IOException e){
			String tempMessage = "Could not connect to the Atriuum server using the address: ip:  " + ip +"\n";
			tempMessage += "Exception reported " + e.getMessage();
			throw new LCIConnectionException(tempMessage);
		}
		
		OutputStreamWriter wr = new OutputStreamWriter (out);
		wr.write (message);
		wr.flush ();
		
		// Closing the writer completes the request body before the response is read.
		wr.close ();
		
		//Now lets get the results
		
		BufferedReader rd = null;
		try{
			rd = new BufferedReader (new InputStreamReader(httpConn.getInputStream()));
			String line;
			while ((line = rd.readLine ()) != null) {
				// readLine strips line terminators, so a reply of "a", newline, "b" is returned as
				// "ab".
				results += line;
			}	
			
			
		}catch (Exception e){
			String tempMessage = "Unabled to get response from library prefix: " + libraryPrefix+"\n";
			tempMessage += "Exception reported " + e.getMessage();

			throw new LCIConnectionException(tempMessage);
		}finally{
			if (rd != null){
				rd.close();
			}
		}
		
		return results;
	}
	
	
	public String getLibraryPrefix(){
		return libraryPrefix;
	}
	
	public Boolean isLogOnly(){
		return logOnly;
	}
	
	public String getZoneId(){
		return zoneId;
	}
	
	/**
	 * The comparison is exact and case-sensitive; "both" also counts for subscribesToStaff.
	 */
	public Boolean subscribesToStudent(){
		return (subscribeTO.equals("both") || subscribeTO.equals("student"));
	}

	public Boolean subscribesToStaff(){
		return (subscribeTO.equals("both") || subscribeTO.equals("staff"));
	}
	
	public String getUniqueId(){
		return uniqueId;
	}
}
