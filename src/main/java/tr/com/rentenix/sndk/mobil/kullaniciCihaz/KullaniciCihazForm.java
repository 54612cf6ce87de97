/*
 * Maps one row of X_KULLANICI_CIHAZ, whose key is the user id and device id together, along with
 * token, device details, timestamps, secret key and a binary context column. Dates travel as
 * strings, converted by to_char and to_timestamp in the dd/mm/yyyy hh24:mi:ss pattern. The binary
 * column and the context Hashtable hold the same data and are kept in step by their setters.
 * Setting the binary value deserializes it into the table, and setting the table serializes it
 * into a new binary value.
 */
package tr.com.rentenix.sndk.mobil.kullaniciCihaz;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Hashtable;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBAttribute;
import tr.com.rentenix.db.anotations.DBListResultAttribute;
import tr.com.rentenix.db.anotations.DBObject;
import tr.com.rentenix.db.objects.DBBinaryStream;

@DBObject(tableName="X_KULLANICI_CIHAZ")
public class KullaniciCihazForm extends AgemForm {

	private static final long serialVersionUID = 4557858220070631197L;

	@DBAttribute(columnName="KULLANICI_ID", key = true)
	@DBListResultAttribute(order=1)
	private Long kullaniciId;
	
	@DBAttribute(columnName="DEVICE_ID", key = true)
	@DBListResultAttribute(order=2)
	private String deviceId;
	
	@DBAttribute(columnName="TOKEN")
	@DBListResultAttribute(order=3)
	private String token;
	
	@DBAttribute(columnName="DEVICE_NAME")
	@DBListResultAttribute(order=4)
	private String deviceName;
	
	@DBAttribute(columnName="DEVICE_MODEL")
	@DBListResultAttribute(order=5)
	private String deviceModel;
	
	@DBAttribute(columnName="LOGIN_DATE",update=false, formatRead="to_char($, 'dd/mm/yyyy hh24:mi:ss')", formatWrite="to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')")
	@DBListResultAttribute(order=6)
	private String loginDate;
	
	@DBAttribute(columnName="LAST_REQ_DATE", formatRead="to_char($, 'dd/mm/yyyy hh24:mi:ss')", formatWrite="to_timestamp($, 'dd/mm/yyyy hh24:mi:ss')")
	@DBListResultAttribute(order=7)
	private String lastReqDate;
	
	@DBAttribute(columnName="SECRET_KEY")
	@DBListResultAttribute(order=8)
	private String secretKey;
	
	@DBAttribute(columnName="CONTEXT")
	@DBListResultAttribute(order=9)
	private DBBinaryStream dbContext;
	
	/**
	 * Has no column annotation. It is filled from dbContext and written back into it only through
	 * the two setters below.
	 */
	private Hashtable<Object, Object> context;
	
	@Override
	public Object getId() {
		
		return null;
		
	}

	@Override
	public void setId(Object id) {
		
		
	}

	@Override
	public AgemForm renew() {
		
		return new KullaniciCihazForm();
	}

	public Long getKullaniciId() {
		return kullaniciId;
	}

	public void setKullaniciId(Long kullaniciId) {
		this.kullaniciId = kullaniciId;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public String getDeviceModel() {
		return deviceModel;
	}

	public void setDeviceModel(String deviceModel) {
		this.deviceModel = deviceModel;
	}

	public String getLoginDate() {
		return loginDate;
	}

	public void setLoginDate(String loginDate) {
		this.loginDate = loginDate;
	}

	public String getLastReqDate() {
		return lastReqDate;
	}

	public void setLastReqDate(String lastReqDate) {
		this.lastReqDate = lastReqDate;
	}

	public String getSecretKey() {
		return secretKey;
	}

	public void setSecretKey(String secretKey) {
		this.secretKey = secretKey;
	}

	public DBBinaryStream getDbContext() {
		return dbContext;
	}

	public void setDbContext(DBBinaryStream dbContext) {
		this.dbContext = dbContext;
		
		
		Hashtable<Object, Object> sessionHT = null;
		if(dbContext != null)
		{
			// The stream's object must be the raw serialized bytes. Any other type fails this cast
			// with a ClassCastException, which is not caught here.
			byte[] contentBytes = (byte[])dbContext.getObject();
			ObjectInputStream is = null;
			try {
				is = new ObjectInputStream(new ByteArrayInputStream(contentBytes));
			
				sessionHT = (Hashtable<Object, Object>) is.readObject();
			} catch (IOException e) {
				
				// Read errors are only printed, and the method still returns normally with context
				// unchanged.
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				
				e.printStackTrace();
			}
		}
		// Context is replaced only when a Hashtable was actually read, so a null stream or a
		// failed read keeps the previous table.
		if (sessionHT != null)
			context = sessionHT;
	}

	public Hashtable<Object, Object> getContext() {
		return context;
	}

	public void setContext(Hashtable<Object, Object> context) {
		this.context = context;
		
		
		// A null table clears context but leaves dbContext as it was, so the two views then
		// differ.
		if(context != null)
		{
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutputStream out = null;
			try {
				out = new ObjectOutputStream(bos);
				out.writeObject(context);
			} catch (IOException e) {
				
				e.printStackTrace();
			}
			// out is null only when the ObjectOutputStream could not be opened. Otherwise the
			// bytes in bos become the new dbContext, and its length is taken from that same array
			// so the two agree.
			if(out != null)
			{
				byte[] contentBytes =bos.toByteArray();
				dbContext = new DBBinaryStream();
				dbContext.setObject(contentBytes);
				dbContext.setLength(contentBytes.length);		
			}
		}
		
	}
	
}
