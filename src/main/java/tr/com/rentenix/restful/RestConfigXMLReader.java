/*
 * Parses a REST configuration XML file into nested maps. One is a permissions map of four string
 * sets, each split from semicolon-separated element text; the other maps each action's path to its
 * className. The static readXmltoMap does all the work and returns a new map on every call; the
 * instance actionMap field and its accessors are not used by it.
 */
package tr.com.rentenix.restful;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import tr.com.rentenix.common.RegularHashSet;

public class RestConfigXMLReader {
	private Map<String, String> actionMap;
	

	public Map<String, String> getActionMap() {
		return actionMap;
	}

	public void setActionMap(Map<String, String> actionMap) {
		this.actionMap = actionMap;
	}
	
	/**
	 * On success the result has the keys permissions and actions. Any exception, including one
	 * caused by a missing element, is printed, and the map is returned holding only what was put
	 * before the failure, which may be nothing.
	 */
	public static  Map<String, Map<String,Object>>  readXmltoMap(String path){
			
		
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
	
			File file = new File(path);
	
			Document doc = null;
			Element actionElement;
			NodeList actionList = null;
			Map<String,Object> resultMap = new HashMap<>();
			Map<String,Object> actionMap = new HashMap<>();
			Map<String, Map<String,Object>> lastMap = new HashMap<>();
			
			try {

				// do not resolve external entities from the configuration file
				dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
				dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				dbf.setExpandEntityReferences(false);

				DocumentBuilder docBuilder = dbf.newDocumentBuilder();
				doc = docBuilder.parse(file);
				doc.getDocumentElement().normalize();
				

				// Only the first rest-permissions element is read, and all four of its child
				// elements must exist. If one is missing, getTextContent is called on null and
				// throws, which goes to the catch below before any permissions entry is stored.
				Element permissions = (Element) doc.getElementsByTagName("rest-permissions").item(0);

						
				Node allowedIps = permissions.getElementsByTagName("allowed-ips").item(0);
				Node deniedIps = permissions.getElementsByTagName("denied-ips").item(0);
				Node deniedOperations = permissions.getElementsByTagName("denied-operations").item(0);
				Node allowedOperations = permissions.getElementsByTagName("allowed-operations").item(0);
				
				
				Set<String> allowedIpSet = new RegularHashSet();
				Set<String> deniedIpSet = new RegularHashSet();
				Set<String> allowedOperationSet = new RegularHashSet();
				Set<String> deniedOperationSet = new RegularHashSet();
				
				allowedIpSet.addAll(Arrays.asList(((Element) allowedIps).getTextContent().split(";")));
				deniedIpSet.addAll(Arrays.asList(((Element) deniedIps).getTextContent().split(";")));

				allowedOperationSet.addAll(Arrays.asList(((Element) allowedOperations).getTextContent().split(";")));
				deniedOperationSet.addAll(Arrays.asList(((Element) deniedOperations).getTextContent().split(";")));
			

				resultMap.put("allowed-ips",allowedIpSet);
				resultMap.put("denied-ips",deniedIpSet);
				resultMap.put("allowed-operations",allowedOperationSet);
				resultMap.put("denied-operations",deniedOperationSet);
				
				lastMap.put("permissions",resultMap);
				
				actionElement = (Element) doc.getElementsByTagName("rest-actions").item(0);
				if(actionElement!=null)
				actionList = actionElement.getElementsByTagName("action");
				
				// Without a rest-actions element the loop is skipped and actions is an empty map.
				// When two actions share a path, the later className replaces the earlier one.
				for(int i=0; actionList!=null && i<actionList.getLength(); i++){
					Element e = (Element) actionList.item(i);
						actionMap.put(e.getElementsByTagName("path").item(0).getTextContent(), e.getElementsByTagName("className").item(0).getTextContent());
				}
				
				lastMap.put("actions",actionMap);
			}
			catch (Exception e) {
				
				e.printStackTrace();
			}
			
		
		
		return lastMap;
	}
}
