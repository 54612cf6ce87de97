/*
 * Serves stored files over HTTP and handles upload, update, delete and relocation of file records,
 * each in its own dispatch method. get writes content straight into the response and returns no
 * forward. add, edit and delete record their outcome on the DosyaForm and forward to "json", where
 * a null message means success. Before saving, an upload with a denetimTip is checked by
 * DosyaService.denetle, which gets the image dimensions when the content decodes as an image. The
 * storage directory comes from the servlet context parameter x_dosya_path_type, passed through
 * DosyaService.dizin.
 */
package tr.com.rentenix.startup.dosya;

import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.action.AgemAction;
import tr.com.rentenix.db.objects.DBBinaryStream;

public class DosyaAction extends AgemAction {

	/**
	 * Resolves the file id, then tries the disk first and the database second, writing the bytes
	 * directly to the response.
	 */
	public ActionForward get(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
		
		/*
		 *  dosyaId form uzerinden gelmemisse request parametresi olarak alinir,
		 *  bu durumda ilk karakter atlanir.
		 */
		DosyaForm dosya = (DosyaForm) form;
		// Stays -1 when the id came bound on the form; only the request-parameter path sets a
		// display limit.
		int displaySize = -1;
		if (dosya.getDosyaId() == null) {
			String dosyaId = request.getParameter("dosyaId");
			if (!AgemUtils.isEmpty(dosyaId)) {
				try {
					// The first character is dropped before parsing, so a parameter such as "f125"
					// yields id 125; a non-numeric remainder falls into the catch and becomes -1.
					dosya.setDosyaId(new Long(dosyaId.substring(1)));
					// 10 * 4096 = 40960 bytes.
					displaySize = 10 * 4096; // 40K
				} catch (Exception e) {
					dosya.setDosyaId(-1L);
				}
			} else {
				dosya.setDosyaId(-1L);
			}
		}
		
		// once disklerde varmi diye bakiyor
		String dizin = DosyaService.dizin(servlet.getServletContext().getInitParameter("x_dosya_path_type"), null);
		// DosyaService.getFileFromDisk reports false when it did not serve the file; only then is
		// the content read from the database in parts.
		if (!DosyaService.getFileFromDisk(response, dizin, dosya.getDosyaId(), displaySize)) {

			// dosya veriler kismi kismi aliniyor ve response a wrtite ediliyor
			DosyaService.getPartialDataFromFile(response, dosya.getDosyaId(), displaySize);
			
		}
		// A null forward tells Struts that the response has already been written.
		return null;

	}

	/**
	 * Validates the upload, then stores it through DosyaService.add; every failure, including any
	 * exception, is reported through the form's message with dosyaId cleared.
	 */
	public ActionForward add(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
		
		DosyaForm frm = (DosyaForm) form;
		try {
			// In multiple mode the raw request body is the file, and its type and name come from
			// the Content-Type and X-File-Name headers; otherwise Struts has bound a FormFile,
			// whose setter already filled veri, contentType and filename.
			if ("yes".equals(request.getParameter("multiple"))) {
				if (request.getInputStream() != null) {
					DBBinaryStream s = new DBBinaryStream();
					s.setInputStream(request.getInputStream());
					frm.setVeri(s);
					frm.setContentType(request.getHeader("Content-Type"));
					frm.setFilename(request.getHeader("X-File-Name"));
				} else {
					frm.setDosyaId(null);
					frm.setMessage("Herhangi bir dosya Se\u00e7ilmemi\u015f...");
				}
			} else {
				// An empty upload (size 0) counts the same as no upload.
				if (frm.getDosya() == null || frm.getDosya().getFileSize() <= 0) { // dosya secilmemis
					frm.setDosyaId(null);
					frm.setMessage("Herhangi bir dosya Se\u00e7ilmemi\u015f...");
				}
			}

			// denetim yapiliyor
			if (frm.getMessage() == null) {
				// Checks run only when a denetimTip is supplied; without one, any file is
				// accepted.
				if (frm.getDenetimTip() != null && frm.getVeri() != null) {
					BufferedImage img = null;
					if (StringUtils.startsWith(frm.getContentType(), "image")) {
						try {
							// A decode failure leaves img null, so width and height are passed as
							// null and only size and extension are checked.
							img = ImageIO.read(frm.getVeri().getInputStream());
						} catch (IOException e) {
						}
					}

					// The extension comes from filename, which in multiple mode is the X-File-Name
					// header.
					String check = DosyaService.denetle(frm.getDenetimTip(), img != null ? img.getWidth() : null, img != null ? img.getHeight() : null, frm.getVeri().getLength(), AgemUtils.getFileExtension(frm.getFilename()));
					if (check != null) {
						frm.setDosyaId(null);
						frm.setMessage(check);
					}

				}
			}
			if (frm.getMessage() == null) {

				// dosyalarin yolunun alinmasi
				frm.setDizin(DosyaService.dizin(servlet.getServletContext().getInitParameter("x_dosya_path_type"), frm.getContentType()));

				// The same flag as above picks the source stream handed to the service.
				if ("yes".equals(request.getParameter("multiple"))) {
					frm.setInputStream(frm.getVeri().getInputStream());
				} else {
					frm.setInputStream(frm.getDosya().getInputStream());
				}
				DosyaService service = new DosyaService();
				service.add(frm);
			}

		} catch (Exception e) {
			frm.setDosyaId(null);
			frm.setMessage("Dosya y\u00fcklenirken hata olu\u015ftu...");
		}
		return mapping.findForward("json");
	}

	/**
	 * When tanimUpdate is "true", only the form fields are saved through DosyaService.edit, with
	 * no new upload; otherwise a new file is required and checked the same way as in add.
	 */
	public ActionForward edit(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {

		DosyaForm frm = (DosyaForm) form;
		try {

			//para olarak tanim update isi gelmis
			String tanimUpdate = request.getParameter("tanimUpdate");
			if ("true".equals(tanimUpdate)) {
				DosyaService service = new DosyaService();
				service.edit(frm);

			} else {

				if (frm.getDosya() != null && frm.getDosya().getFileSize() > 0) {

					// denetim yapiliyor
					if (frm.getDenetimTip() != null && frm.getVeri() != null) {
						BufferedImage img = null;
						if (StringUtils.startsWith(frm.getContentType(), "image")) {
							try {
								img = ImageIO.read(frm.getVeri().getInputStream());
							} catch (IOException e) {
							}
						}

						// Unlike add, this takes the extension from the uploaded FormFile's name.
						String check = DosyaService.denetle(frm.getDenetimTip(), img != null ? img.getWidth() : null, img != null ? img.getHeight() : null, frm.getVeri().getLength(), AgemUtils.getFileExtension(frm.getDosya().getFileName()));
						if (check != null) {
							frm.setDosyaId(null);
							frm.setMessage(check);
						}

					}

				} else { // dosya secilmemis
					frm.setDosyaId(null);
					frm.setMessage("Herhangi bir dosya Se\u00e7ilmemi\u015f...");
				}

				if (frm.getMessage() == null) {

					// dosyalarin yolunun alinmasi
					frm.setDizin(DosyaService.dizin(servlet.getServletContext().getInitParameter("x_dosya_path_type"), frm.getContentType()));

					// yeni dosya update isine ekleyecegimizi set edelim
					if (frm.getDosya() != null && frm.getDosya().getFileSize() > 0) {
						frm.setInputStream(frm.getDosya().getInputStream());
					} else {
						frm.setDizin(null);
					}

					DosyaService service = new DosyaService();
					service.edit(frm);
				}
			}
		} catch (Exception e) {
			frm.setDosyaId(null);
			frm.setMessage("Dosya y\u00fcklenirken hata olu\u015ftu...");
		}
		return mapping.findForward("json");
	}

	public ActionForward delete(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {

		DosyaForm frm = (DosyaForm) form;
		try {
			// A missing id is turned into an exception so it ends in the same catch and message as
			// a failed delete.
			if (frm.getDosyaId() == null) {
				throw new RuntimeException("Dosya se\u00e7ilmemi\u015f...");
			}

			// dosyalarin yolunun alinmasi
			frm.setDizin(DosyaService.dizin(servlet.getServletContext().getInitParameter("x_dosya_path_type"), frm.getContentType()));
			DosyaService service = new DosyaService();
			service.delete(frm);
		} catch (Exception e) {
			frm.setDosyaId(null);
			frm.setMessage("Dosya silinirken hata olu\u015ftu...");
		}
		return mapping.findForward("json");
	}

	/**
	 * Uses the contentType request parameter both to pick the target directory and as the
	 * service's second argument; writes nothing and returns no forward.
	 */
	public ActionForward move(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
		DosyaService service = new DosyaService();
		service.toDirectory(DosyaService.dizin(servlet.getServletContext().getInitParameter("x_dosya_path_type"), request.getParameter("contentType")), request.getParameter("contentType"));
		return null;
	}

}
