/*
 * Answers SIF requests for a patron's library status by asking Atriuum about the patron named in
 * the query's refId and turning each reply into a LibraryPatronStatus. provision registers the
 * object as publisher, and the zone then calls onRequest, which sends one request per transmitter
 * of the zone and maps each reply through getSIFResponse and its helpers for checkouts, fines and
 * item details. When a transmitter cannot be reached, the zone is put to sleep and a watch dog
 * thread is started to wake it once Atriuum answers again.
 */
package agent;

import com.edustructures.sifworks.ADKException;
import com.edustructures.sifworks.Condition;
import com.edustructures.sifworks.DataObjectOutputStream;
import com.edustructures.sifworks.MessageInfo;
import com.edustructures.sifworks.Publisher;
import com.edustructures.sifworks.Query;
import com.edustructures.sifworks.SIFErrorCategory;
import com.edustructures.sifworks.SIFException;
import com.edustructures.sifworks.Zone;
import com.edustructures.sifworks.common.ElectronicId;
import com.edustructures.sifworks.common.ElectronicIdList;
import com.edustructures.sifworks.common.ElectronicIdType;
import com.edustructures.sifworks.library.CheckoutInfo;
import com.edustructures.sifworks.library.FineInfo;
import com.edustructures.sifworks.library.FineInfoList;
import com.edustructures.sifworks.library.ItemInfo;
import com.edustructures.sifworks.library.LibraryDTD;
import com.edustructures.sifworks.library.LibraryPatronStatus;
import com.edustructures.sifworks.library.PatronType;
import com.edustructures.sifworks.library.Transaction;
import com.edustructures.sifworks.library.TransactionList;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Vector;

import lci.LCIConnectionException;
import lci.LCIErrorResponseException;
import lci.LCIFinesData;
import lci.LCIHoldingData;
import lci.LCIItemOutData;
import lci.LCILibraryStatusResponseMessage;
import lci.LCIRequestGenerator;
import lci.LCITransmitter;

/**
 * Publishes LibraryPatronStatus objects by querying Atriuum for the requested patron.
 */
public class LibraryStatusProvider implements Publisher
{
    /**
     * Transmitters configured for this zone, in the order they were read; every one is queried for
     * each request.
     */
    private LCITransmitter[] lciTransmitters;
    protected Zone sleepingZone = null;

    /**
     ** Creates the object instance and initialzes the class.
     ** @param lciTransmitters The transmitters used to query Atriuum
     */
    public LibraryStatusProvider(LCITransmitter[] lciTransmitters)
    {
        this.lciTransmitters = lciTransmitters;
    }

    public void onRequest (DataObjectOutputStream out, Query query, Zone zone, MessageInfo msgInfo) throws ADKException
    {
        if (query.hasConditions())
        {
            Condition refIdCond = query.hasCondition(LibraryDTD.LIBRARYPATRONSTATUS_SIF_REFID);
            if (refIdCond != null)
            {
                // Messages from failed transmitters, one per line; they are reported only if no
                // transmitter produced a result.
                String errors = new String();
                boolean written = false;
                // All transmitters are asked about the same refId, so a patron found on two of
                // them yields two objects in the response stream.
                for(int ii = 0; ii < lciTransmitters.length; ii++)
                {
                    String atrRefId = refIdCond.getValue();
    		    String xmlResponse = "";

		    try
		    {

		        String xmlQuery = LCIRequestGenerator.queryLibraryStatusMessage(atrRefId);
		        xmlResponse = lciTransmitters[ii].transmitMessage(xmlQuery);

		        LCILibraryStatusResponseMessage lciRespMsg = new LCILibraryStatusResponseMessage(xmlResponse);
		        LibraryPatronStatus libStatObj = getSIFResponse(lciRespMsg);
                        out.write(libStatObj);
                        written = true;
		    }
		    catch (LCIErrorResponseException ae)
		    {
			    // Atriuum answered with an error, such as an unknown patron; record it and try the
			    // next transmitter.
			    errors = errors + "Query not found" + ae.getMessage();
                            errors = errors + "\n";
		            continue;
		    }
		    catch (LCIConnectionException ae)
		    {
			    try
			    {
		                // The watch dog gets the failing transmitter and polls it until a settings
		                // query succeeds, then wakes this zone; its error logging is off here.
		                AtriuumAgent.startAtriuumWatchDog((AtriuumAgent)zone.getAgent(), zone, lciTransmitters[ii], false);

				// sleep the zone while the Atriuum connection is reestablished
		    		zone.sleep();
				errors = errors + "Atriuum Connection disrupted" + ae.getMessage();
                                errors = errors + "\n";
			    }
			    catch(Exception aex)
			    {
                        errors = errors + aex.getMessage();
                        errors = errors + "\n";
			    }
		            continue;
		    }
		    catch (Exception e)
		    {
                        // Any other failure, such as a reply date that does not match MM/dd/yyyy,
                        // is recorded the same way.
                        errors = errors + e.getMessage();
                        errors = errors + "\n";
		    }
                }
                // Throwing only when nothing was written lets a partial success stand; with no
                // errors and nothing written, as with an empty transmitter array, the response is
                // simply empty.
                if (errors.length() != 0 && !written)
                {
                    throw new ADKException(errors, zone);
                }
            }
            else
            {
                // A query with conditions but none on the refId is rejected, as is a query with no
                // conditions at all below.
                throw new SIFException(
                SIFErrorCategory.lookup(8),
                9,
                "Query not supported",
                "The agent does not support the conditions placed on this query",
                zone);
            }
        }
        else
        {
            throw new SIFException(
            SIFErrorCategory.lookup(8),
            9,
            "Query not supported",
            "The agent does not support querying all patrons",
            zone);
        }
    }

    public LibraryPatronStatus getSIFResponse(LCILibraryStatusResponseMessage lciRespMsg) throws ParseException
    {
        LibraryPatronStatus lps = new LibraryPatronStatus();

        // Header fields are copied one to one from the reply; the patron barcode becomes the
        // single electronic id of the patron.
        lps.setSIF_RefId(lciRespMsg.getPatronLinkIdentifier());
        lps.setLibraryType(lciRespMsg.getPatronReportClass());
        this.setSIFRefObject(lciRespMsg.getPatronCircClass(), lps);
        lps.setNumberOfCheckouts(lciRespMsg.getNumberItemsOut());
        lps.setNumberOfOverdues(lciRespMsg.getTotalOverdue());
        lps.setNumberOfFines(lciRespMsg.getNumberOfFines());
        lps.setFineAmount(lciRespMsg.getTotalFines());

        ElectronicId electronicId = new ElectronicId(ElectronicIdType.BARCODE, lciRespMsg.getPatronBarcode());
        ElectronicIdList electronicIdList = new ElectronicIdList(electronicId);
        lps.setElectronicIdList(electronicIdList);

		TransactionList transactionList = new TransactionList();

		Vector<LCIItemOutData> itemsOut = lciRespMsg.getItemsOut();
		// Atriuum dates are parsed with this month/day/year pattern; one formatter is shared by
		// all transactions of the reply.
		SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
		// Each item out becomes one transaction and each fine another, with checkouts listed
		// before fines.
		for(int ii=0; ii < itemsOut.size(); ii++)
		{
		    LCIItemOutData itemOut = itemsOut.get(ii);
			this.addCheckOutTransaction(transactionList, itemOut, sdf);
		}

		// Handle the fines
		Vector<LCIFinesData> fines = lciRespMsg.getFines();
		if (fines.size() != 0)
			{
			for(int ii=0; ii < fines.size(); ii++)
				{
				LCIFinesData fineData = fines.get(ii);
				this.addFineListTransaction(transactionList, fineData, sdf);
				}
			}

		lps.setTransactionList(transactionList);
                
		return lps;
    }
        
    public void setSIFRefObject(String patronCircClass, LibraryPatronStatus lps)
    {
        // Defaults to student; a circulation class of "Faculty-Adult" lowercases to
        // "faculty-adult", which contains "faculty", so the patron is marked as staff, while a
        // null or empty class stays student.
        PatronType pt = PatronType.STUDENTPERSONAL;
        
        if (patronCircClass != null && !patronCircClass.isEmpty())
        {
            String circClass = patronCircClass.toLowerCase();
            if (circClass.contains("staff") || circClass.contains("faculty") || circClass.contains("teacher")) {
                pt = PatronType.STAFFPERSONAL;
            }
        }
        lps.setSIF_RefObject(pt);
    }
    
    public void addFineListTransaction(TransactionList transactionList, LCIFinesData fineData, SimpleDateFormat sdf) throws ParseException
        {
			// Fines missing required fields are dropped without an error; the fine count and
			// amount set in getSIFResponse still come from the reply header.
			if (fineData.hasAllRequiredFields())
				{
				FineInfoList fineInfoList = new FineInfoList();
				Transaction transaction = new Transaction();
				FineInfo fineInfo = new FineInfo();

				fineInfo.setAmount(fineData.getAmount());
				fineInfo.setType(fineData.getFineType());
		            	// An empty assessment date leaves Assessed unset instead of failing the
		            	// parse.
		            	if (!fineData.getAssessedOn().isEmpty())
		            		{
				                Calendar cal = Calendar.getInstance();
						cal.setTime(sdf.parse(fineData.getAssessedOn()));
			           		fineInfo.setAssessed(cal);
		            		}
				fineInfo.setDescription(fineData.getFineReason());
				fineInfoList.add(fineInfo);

				// Item details are attached only when the fine refers to a holding with complete
				// fields; otherwise the transaction carries the fine alone.
				if (fineData.hasAllRequiredHoldingsFields())
					{
					transaction.setItemInfo(getItemInfo(fineData));
					}

				transaction.setFineInfoList(fineInfoList);
				transactionList.add(transaction);
				}
    }


    public void addCheckOutTransaction(TransactionList transactionList, LCIItemOutData itemOut, SimpleDateFormat sdf) throws ParseException
        {
			if (itemOut.hasAllRequiredFields())
			{
				Transaction transaction = new Transaction();

		        // Without a due date the transaction still lists the item, just without
		        // CheckoutInfo.
		        if (!itemOut.getDuedate().isEmpty())
		        {
		            CheckoutInfo checkOutInfo = new CheckoutInfo();
	                Calendar cal = Calendar.getInstance();
	                cal.setTime( sdf.parse(itemOut.getDuedate()) );
	                checkOutInfo.setReturnBy(cal);
			        transaction.setCheckoutInfo(checkOutInfo);
		        }

		        transaction.setItemInfo(getItemInfo(itemOut));
		        transactionList.add(transaction);
		   }
    }

    /**
     * Both item-out and fine records are passed here, so their holding fields map to ItemInfo the
     * same way, with the item barcode as its electronic id.
     */
    public ItemInfo getItemInfo(LCIHoldingData holding)
    {
        ItemInfo itemInfo = new ItemInfo();

        itemInfo.setAuthor(holding.getAuthor());
        itemInfo.setCallNumber(holding.getCallnumber());
        itemInfo.setTitle(holding.getTitle());
        itemInfo.setPrice(holding.getCost());
        itemInfo.setElectronicId(new ElectronicId(ElectronicIdType.BARCODE, holding.getBarcode()));
        itemInfo.setType(holding.getItemType());

        return itemInfo;
    }

    /**
     ** Registers the publisher with the zone
     **
     ** @param zone The Zone in which LibraryPatronStatus is published
     */
    public void provision(Zone zone) throws ADKException
    {
        // Registers for LibraryPatronStatus requests with no extra options; startAgent calls this
        // before connecting the zone.
        zone.setPublisher(this, LibraryDTD.LIBRARYPATRONSTATUS, null);
    }
}
