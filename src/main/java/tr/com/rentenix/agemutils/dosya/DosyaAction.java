/*
 * Serves the file record's Struts actions: streaming a stored file back, adding, replacing or
 * relabelling one, deleting one, and moving stored files to a directory. Each method casts the
 * incoming form to DosyaForm, resolves a storage directory through DosyaService.dizin from the
 * servlet init parameter x_dosya_path_type, and hands the form to a new DosyaService. Insert,
 * update and delete do not throw on failure. They write the error to the form's message and clear
 * dosyaId, and the json forward then renders the form, whose success flag is set only while
 * message is null.
 */
package tr.com.rentenix.agemutils.dosya;

import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.action.AgemCrudAction;
import tr.com.rentenix.common.exception.AgemServiceException;
import tr.com.rentenix.db.objects.DBBinaryStream;

/**
 * Dosya görüntüleme/ekleme/güncelleme/silme işlemleri
 */
public class DosyaAction extends AgemCrudAction {
	
	/**
	 * Writes the file straight to the response and returns null, so Struts does no forwarding. An
	 * id already bound on the form is used with displaySize -1; only an id taken from the raw
	 * dosyaId parameter gets the 40 KB limit.
	 */
	public ActionForward select(ActionMapping actionMapping, ActionForm actionForm, HttpServletRequest request, HttpServletResponse response) {
		DosyaForm dosya = (DosyaForm) actionForm;
		// Parametreyle gelen id'nin ilk karakteri atlanır ve gösterilecek boyut sınırlanır
		int displaySize = -1;
		if (dosya.getDosyaId() == null) {
			String dosyaId = request.getParameter("dosyaId");
			if (!AgemUtils.isEmpty(dosyaId)) {
				try {
					// For example dosyaId=f123 yields id 123 and a limit of 40960 bytes. A value
					// such as f12x, or a single character, fails the parse and falls back to id
					// -1, as does a missing parameter.
					dosya.setDosyaId(new Long(dosyaId.substring(1)));
					displaySize = 40 * 1024;
				} catch (Exception e) {
					dosya.setDosyaId(-1l);
				}
			} else {
				dosya.setDosyaId(-1l);
			}
		}
		String dizin = DosyaService.dizin(servlet.getServletContext().getInitParameter("x_dosya_path_type"), null);
		// The disk lookup is tried first. Only when it reports false is the data read through
		// getPartialDataFromFile, and its IOException is rethrown as AgemServiceException.
		if(!DosyaService.getFileFromDisk(response, dizin, dosya.getDosyaId(), displaySize)){
			try {
				DosyaService.getPartialDataFromFile(response, dosya.getDosyaId(), displaySize);
			} catch (IOException e) {
				e.printStackTrace();
				throw new AgemServiceException(e.getMessage());
			}
		}
		
		return null;
	}
	
	/**
	 * Accepts either a raw request body or a multipart FormFile already bound by setDosya. Raw
	 * mode is multiple=yes, with the type and name taken from the Content-Type and X-File-Name
	 * headers. It then runs the optional denetimTip check and adds the record.
	 */
	public ActionForward insert(ActionMapping mapping, ActionForm form,	HttpServletRequest request, HttpServletResponse response) {
		DosyaForm frm = (DosyaForm) form;

		try {
			// In raw mode the request stream itself becomes the data, so it is wrapped here rather
			// than read.
			if ("yes".equals(request.getParameter("multiple"))) {
				if (request.getInputStream() != null) {
					DBBinaryStream s = new DBBinaryStream();
					s.setInputStream(request.getInputStream());
					frm.setVeri(s);
					frm.setContentType(request.getHeader("Content-Type"));
					frm.setFilename(request.getHeader("X-File-Name"));
				} else {
					frm.setDosyaId(null);
					frm.setMessage("Herhangi bir dosya Seçilmemiş...");
				}
			} else if (frm.getDosya() == null || frm.getDosya().getFileSize() <= 0) {
				frm.setDosyaId(null);
				frm.setMessage("Herhangi bir dosya Seçilmemiş...");
			}

			// The check runs only when a rule type was sent and data exists. Width and height are
			// measured only for image content types; an unreadable image leaves both null, so only
			// the size and extension rules still apply.
			if (frm.getMessage() == null && frm.getDenetimTip() != null && frm.getVeri() != null) {
				BufferedImage img = null;
				if (StringUtils.startsWith(frm.getContentType(), "image")) {
					try {
						img = javax.imageio.ImageIO.read(frm.getVeri().getInputStream());
					} catch (IOException ex) {}
				}
				String check = DosyaService.denetle(frm.getDenetimTip(), img != null ? img.getWidth() : null, 
	        		img != null ? img.getHeight() : null, frm.getVeri().getLength(), AgemUtils.getFileExtension(frm.getFilename()));
				// A non-null result is taken as the rejection text shown to the user.
				if (check != null) {
					frm.setDosyaId(null);
					frm.setMessage(check);
				}
			}
			
			if (frm.getMessage() == null) {
				frm.setDizin(DosyaService.dizin(servlet.getServletContext().getInitParameter("x_dosya_path_type"), frm.getContentType()));
				// The stream to store is chosen by the same multiple flag: the wrapped request
				// stream in raw mode, the FormFile stream otherwise.
				if ("yes".equals(request.getParameter("multiple"))) {
					frm.setInputStream(frm.getVeri().getInputStream());
				} else {
					frm.setInputStream(frm.getDosya().getInputStream());
				}
				DosyaService service = new DosyaService();
				service.add(frm);
			}
		} catch (Exception ex) {
			frm.setDosyaId(null);
			frm.setMessage("Dosya yüklenirken hata oluştu...");
		}
		return mapping.findForward("json");
	}
	
	/**
	 * With tanimUpdate=true only the form fields are edited and no file is required. Otherwise a
	 * non-empty FormFile must be present; it is validated as in insert and passed to edit with its
	 * storage directory.
	 */
	public ActionForward update(ActionMapping mapping, ActionForm form,	HttpServletRequest request, HttpServletResponse response) {
		DosyaForm frm = (DosyaForm) form;
		try {
			String tanimUpdate = request.getParameter("tanimUpdate");
			if ("true".equals(tanimUpdate)) {
				DosyaService service = new DosyaService();
				service.edit(frm);
			} else {
				if (frm.getDosya() == null || frm.getDosya().getFileSize() <= 0) {
					frm.setDosyaId(null);
					frm.setMessage("Herhangi bir dosya Seçilmemiş...");
				} else if (frm.getDenetimTip() != null && frm.getVeri() != null) {
					BufferedImage img = null;
					if (StringUtils.startsWith(frm.getContentType(), "image")) {
						try {
							img = javax.imageio.ImageIO.read(frm.getVeri().getInputStream());
						} catch (IOException ex) {}
					}
					// Unlike insert, the extension is taken from the uploaded FormFile's own name.
					String check = DosyaService.denetle(frm.getDenetimTip(), img != null ? img.getWidth() : null, 
	        		    img != null ? img.getHeight() : null, frm.getVeri().getLength(), AgemUtils.getFileExtension(frm.getDosya().getFileName()));
					if (check != null) {
						frm.setDosyaId(null);
						frm.setMessage(check);
					}
				}
				if (frm.getMessage() == null) {
					frm.setDizin(DosyaService.dizin(servlet.getServletContext().getInitParameter("x_dosya_path_type"), frm.getContentType()));
					if (frm.getDosya() != null && frm.getDosya().getFileSize() > 0) {
						frm.setInputStream(frm.getDosya().getInputStream());
					} else {
						frm.setDizin(null);
					}
					DosyaService service = new DosyaService();
					service.edit(frm);
				}
			}
		} catch (Exception ex) {
			frm.setDosyaId(null);
			frm.setMessage("Dosya yüklenirken hata oluştu...");
		}
		return mapping.findForward("json");
	}
	
	public ActionForward delete(ActionMapping mapping, ActionForm form,	HttpServletRequest request, HttpServletResponse response) {
		DosyaForm frm = (DosyaForm) form;
		try {
			// A missing id is thrown and caught below, so it ends with the same delete error
			// message.
			if (frm.getDosyaId() == null) {
				throw new RuntimeException("Dosya seçilmemiş...");
			}
			// The directory depends on the posted contentType as well as on the init parameter.
			frm.setDizin(DosyaService.dizin(servlet.getServletContext().getInitParameter("x_dosya_path_type"), frm.getContentType()));
			DosyaService service = new DosyaService();
			service.delete(frm);
		} catch (Exception ex) {
			frm.setDosyaId(null);
			frm.setMessage("Dosya silinirken hata oluştu...");
		}
		return mapping.findForward("json");
	}
	
	/**
	 * Passes the contentType request parameter both to pick the target directory and to
	 * toDirectory. Unlike the other actions, exceptions propagate to the caller and no forward is
	 * returned.
	 */
	@SuppressWarnings("deprecation")
	public ActionForward move(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
		DosyaService service = new DosyaService();

		service.toDirectory(DosyaService.dizin(servlet.getServletContext().getInitParameter("x_dosya_path_type"), request.getParameter("contentType")), request.getParameter("contentType"));
		
		return null;
	}
}
