/*
 * Builds a fresh 150x45 captcha image (text, flat white background, distortion, border), keeps the
 * Captcha object in the session under "simpleCaptcha" and streams the picture as a JPEG.
 * LoginAction.login checks the typed code against that same session object, so each image request
 * replaces the code the next login must match.
 */
package tr.com.rentenix.startup.login;

import java.awt.Color;
import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import nl.captcha.Captcha;
import nl.captcha.backgrounds.FlatColorBackgroundProducer;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import tr.com.rentenix.common.action.AgemAction;

public class CaptchaAction extends AgemAction {
	/**
	 * Guvenlik kodu resmini uretir, oturuma kaydeder ve jpeg olarak dondurur
	 */
	public ActionForward image(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
		Captcha captcha = new Captcha.Builder(150, 45)
        		.addText()
        		.addBackground(new FlatColorBackgroundProducer(Color.WHITE))
        		.gimp()
        		.addBorder()
        		.build(); 
    
        request.getSession().setAttribute("simpleCaptcha", captcha);
        
        response.setHeader("Content-Disposition", "attachment; filename=captcha.jpeg"); 
        response.setContentType("image/jpeg");
        ServletOutputStream out = response.getOutputStream(); 
        BufferedImage in = captcha.getImage(); 
		ImageIO.write(in, "jpg", out);
		
		// Returning null tells Struts the response body is already written, so no forward is
		// resolved.
		return null;
	}
}
