package tr.com.rentenix.sndk.genel.yedek;

import com.velbenia.exception.FileTransferException;
import com.velbenia.sftp.SFTPClient;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.exception.AgemServiceException;

public class YedekService extends AgemCrudService {


          /**
           * Downloads the file into saveDirectory. Status 1 logs success and status 0 throws
           * AgemServiceException; any other status returns silently.
           */
          public static void yedekAl(String kullaniciAdi, String parola, String server, String dosyaAdi, String gelenKlasor, String kayitEdilecekKlasor, String port) {
            try {
                String sftpServerAddress = server;// sFTP sunucunun adresi
                String userName = kullaniciAdi;// sunucu erişimi için verilen kullanıcı adı
                String password = parola;// sunucu erişimi için kullanıcı şifresi
                int portNumber = Integer.parseInt(port);// bağlantı için kullanılacak port numarası
                String remoteDirectory = gelenKlasor;// sunucuda indirilecek dosyanın bulunduğu dizin
                String saveDirectory = kayitEdilecekKlasor;// indirilen dosyanın kaydedileceği dizin
                String fileName = dosyaAdi;// indirilecek dosyanın adı ve uzantısı
                SFTPClient client = new SFTPClient(sftpServerAddress, portNumber, userName, password);
                int status = client.getFile(fileName, remoteDirectory, saveDirectory);
          if(1==status)
            System.out.println(fileName+" ismindeki dosya başarıyla  "+saveDirectory+" dizinine kayıt edilmiştir.");
            else if(status == 0)
              throw new AgemServiceException(fileName+" ismindeki dosya "+ saveDirectory+" dizinine indirilirken hata oluştu.");

           }catch(FileTransferException e){
            e.printStackTrace();
             // The transfer error is printed, then thrown again as a service exception carrying
             // only the file name.
             throw new AgemServiceException(dosyaAdi +" dosya transferinde hata.");

            }

    }
}
