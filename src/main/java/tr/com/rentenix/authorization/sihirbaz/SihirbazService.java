/*
 * Loads and saves a role and its permission groups through one form. For a stored role, select
 * picks the role's most common two-part URL prefix as its base. For each of four kinds (okuma,
 * degistir, tumu, super) it then splits the role's URLs into names under that base, a comma-joined
 * list of the other URLs, and the linked user-type ids. add overwrites the role's action and
 * user-type links with the form's lists, creating permission and action rows as needed, then
 * prunes rows left without links. New ids are always the current maximum plus one.
 */
package tr.com.rentenix.authorization.sihirbaz;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.common.AgemCrudService;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.common.exception.AgemServiceException;
import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.connection.DBConnectionFactory;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.db.operations.BDCursorInterface;
import tr.com.rentenix.dictionary.DictForm;

public class SihirbazService extends AgemCrudService {

    /**
     * A form without a role id is returned as passed. Otherwise a new form built from the x_rol
     * row replaces it, so values the caller set are not carried over. The base is set first
     * because every action lookup after it filters or strips URLs by it.
     */
    @Override
    public AgemForm select(final AgemForm form) {
        SihirbazForm sihirbaz = (SihirbazForm) form;
        if (sihirbaz.getRolId() != null) {
            // The property names map by position onto the selected columns, so tanim fills rol.
            sihirbaz = (SihirbazForm) BDBase.queryForObject(new Object[] { sihirbaz.getRolId() }, new String[] { "rolId", "rol", "kod", "ustRolId", "tur", "sira" },
                    "SELECT rol_id, tanim, kod, ust_rol_id, tur, sira" + "   FROM x_rol where rol_id = ?", SihirbazForm.class, null);
            sihirbaz.setBase(this.getBase(sihirbaz.getRolId()));
            sihirbaz.setOkumaActions(this.selectActions(sihirbaz.getRolId(), "okuma", sihirbaz.getBase()));
            sihirbaz.setDegistirmeActions(this.selectActions(sihirbaz.getRolId(), "degistir", sihirbaz.getBase()));
            sihirbaz.setTumuActions(this.selectActions(sihirbaz.getRolId(), "tumu", sihirbaz.getBase()));
            sihirbaz.setYetkiliActions(this.selectActions(sihirbaz.getRolId(), "super", sihirbaz.getBase()));

            sihirbaz.setDigerOkumaActions(this.selectDigerActions(sihirbaz.getRolId(), "okuma", sihirbaz.getBase()));
            sihirbaz.setDigerDegistirmeActions(this.selectDigerActions(sihirbaz.getRolId(), "degistir", sihirbaz.getBase()));
            sihirbaz.setDigerTumuActions(this.selectDigerActions(sihirbaz.getRolId(), "tumu", sihirbaz.getBase()));
            sihirbaz.setDigerYetkiliActions(this.selectDigerActions(sihirbaz.getRolId(), "super", sihirbaz.getBase()));

            sihirbaz.setOkumaKullaniciTurleri(this.selectKullaniciTurleri(sihirbaz.getRolId(), "okuma"));
            sihirbaz.setDegistirmeKullaniciTurleri(this.selectKullaniciTurleri(sihirbaz.getRolId(), "degistir"));
            sihirbaz.setTumuKullaniciTurleri(this.selectKullaniciTurleri(sihirbaz.getRolId(), "tumu"));
            sihirbaz.setYetkiliKullaniciTurleri(this.selectKullaniciTurleri(sihirbaz.getRolId(), "super"));

            sihirbaz.setAutocomplete(this.getAutocomplete(sihirbaz.getBase()));
        }

        // The user-type choices are published on every call, with or without a role. Only types
        // whose yetki_sec and yetki_yok are both '0' are offered, ordered by id.
        AgemUtils.putRequestAttribute("KULLANICI_TURLERI", BDBase.queryForList(null, new String[] { "value", "label" },
                "select kullanici_tur_id, aciklama from x_kullanici_tur where yetki_sec = '0' and yetki_yok ='0' order by kullanici_tur_id", DictForm.class, null));

        return sihirbaz;
    }

    /**
     * Reads the user-type ids tied to the role's permission whose kod ends in a dot plus the kind,
     * such as 'KIRA.okuma' for okuma. No match gives an empty array.
     */
    private Long[] selectKullaniciTurleri(final Long rolId, final String tur) {
        final Collection<Long> col = new ArrayList<Long>();
        BDBase.queryForList(new Object[] { rolId, tur }, null,
                "select ykt.kullanici_tur_id" + " from x_yetki_kullanici_tur ykt " + " inner join x_yetki y on (y.yetki_id = ykt.yetki_id) " + " inner join x_yetki_rol yr on (yr.yetki_id = y.yetki_id) " + " where yr.rol_id = ? and y.kod like '%.'||?",
                Long.class, new BDCursorInterface() {
                    @Override
                    public boolean execute(Object o) {
                        col.add((Long) o);
                        return false;
                    }
                }, null);

        return col.toArray(new Long[col.size()]);
    }

    /**
     * Gives 1 when base + '/autocomplete' is linked to the permission with kod
     * 'otomatikTamamlama.tumu', and null otherwise. The form therefore carries a flag, not an id.
     * A null base makes the compared URL null, so the result is null.
     */
    private Long getAutocomplete(String base) {
        String s = (String) BDBase.queryForObject(new Object[] { base, getOtomatikTamamlamaYetki(null) }, null,
                "SELECT a.url" + " from x_action a inner join x_yetki_action ya " + "   on (a.action_id = ya.action_id)" + " where a.url = ?||'/autocomplete'" + "   and ya.yetki_id = ?", String.class, null);

        return s == null ? null : Long.valueOf(1L);
    }

    /**
     * Groups the role's action URLs by their first two slash-separated parts and takes the largest
     * group. For 'kira/sozlesme/list', 'kira/sozlesme/edit' and 'genel/rapor/x' the counts are 2
     * and 1, so the base is 'kira/sozlesme'. URLs without a slash, URLs containing /nesneDosya/ or
     * starting genel/metin/, and genel/sayfa URLs not followed by a slash are not counted.
     * preparePagedSql limits the read to the top row; if nothing is left, the result is null.
     */
    private String getBase(Long rolId) {
        String s = (String) BDBase.queryForObject(new Object[] { rolId }, null,
                BDBase.preparePagedSql("SELECT split_part(a.url, '/', 1) || '/' || split_part(a.url, '/', 2) " + " from x_action a inner join x_yetki_action ya " + "   on (a.action_id = ya.action_id)" + " inner join x_yetki y "
                        + "   on (y.yetki_id = ya.yetki_id)" + " inner join x_yetki_rol yr " + "   on (y.yetki_id = yr.yetki_id)" + " where yr.rol_id = ?" + "   and a.url like '%/%'" + "   and a.url not like '%/nesneDosya/%'"
                        + "   and (a.url like 'genel/sayfa/%' or a.url not like 'genel/sayfa%')" + "   and a.url not like 'genel/metin/%'" + " group by split_part(a.url, '/', 1), split_part(a.url, '/', 2)" + " order by count(*) desc", 1, 1), String.class, null);

        return s;
    }

    /**
     * Lists the role's URLs of this kind outside the base, sorted and comma-joined. They stay
     * whole because add stores them without a prefix. With a null base the not-like test is null
     * and coalesce turns it into true, so every URL of the kind is listed. No match gives an empty
     * string.
     */
    private String selectDigerActions(final Long rolId, final String kod, final String base) {
        final Collection<String> col = new ArrayList<String>();
        BDBase.queryForList(new Object[] { rolId, kod, base }, null,
                "SELECT a.url" + " from x_action a " + " inner join x_yetki_action ya on (a.action_id = ya.action_id) " + " inner join x_yetki y on (y.yetki_id = ya.yetki_id)" + " inner join x_yetki_rol yr on (y.yetki_id = yr.yetki_id) "
                        + " where yr.rol_id = ? and y.kod like '%.'||? and coalesce(a.url not like ?||'/%', true) order by 1", String.class, new BDCursorInterface() {
                    @Override
                    public boolean execute(Object o) {
                        String s = (String) o;
                        col.add(s);
                        return false;
                    }
                }, null);

        return StringUtils.join(col, ",");
    }

    /**
     * Lists the role's URLs of this kind that start with base + '/', sorted. A null base makes the
     * pattern null, so no rows come back and the substring below never sees a null base.
     */
    private String[] selectActions(final Long rolId, final String kod, final String base) {
        final Collection<String> col = new ArrayList<String>();
        BDBase.queryForList(new Object[] { rolId, kod, base }, null,
                "SELECT a.url" + " from x_action a " + " inner join x_yetki_action ya on (a.action_id = ya.action_id) " + " inner join x_yetki y on (y.yetki_id = ya.yetki_id)" + " inner join x_yetki_rol yr on (y.yetki_id = yr.yetki_id) "
                        + " where yr.rol_id = ? and y.kod like '%.'||? and a.url like ?||'/%' order by 1", String.class, new BDCursorInterface() {
                    @Override
                    public boolean execute(Object o) {
                        String s = (String) o;
                        // The base and its slash are removed, so "a/b/list" becomes "list". The add
                        // path adds the base back before it looks the URL up.
                        col.add(s.substring(base.length() + 1));
                        return false;
                    }
                }, null);

        return col.toArray(new String[col.size()]);
    }

    /**
     * Runs the save on one connection, commits only after every statement has succeeded, and rolls
     * back otherwise. Runtime exceptions are rethrown unchanged. Other exceptions are wrapped in
     * AgemServiceException carrying only their message. The connection is closed in every case.
     */
    @Override
    public void add(AgemForm form) {
        Connection con = null;
        try {
            con = DBConnectionFactory.getInstance().getConnection(false);
            this.add(form, con);
            DBConnectionFactory.getInstance().commit(con);
        } catch (RuntimeException e) {
            DBConnectionFactory.getInstance().rollback(con);
            throw e;
        } catch (Exception e) {
            DBConnectionFactory.getInstance().rollback(con);
            throw new AgemServiceException(e.getMessage());
        } finally {
            DBConnectionFactory.getInstance().close(con);
        }
    }

    /**
     * Uses the caller's connection and never commits. The order matters: role row first, then
     * permissions, then pruning. Pruning earlier would delete actions and permissions that the
     * form is about to reuse.
     */
    public void add(AgemForm form, Connection conn) {
        SihirbazForm sihirbaz = (SihirbazForm) form;

        if (sihirbaz.getRolId() != null) {
            // The role is rewritten with tur fixed to '1'. Then all action and user-type links of
            // every permission joined to the role are deleted, so the form's lists replace the
            // stored ones rather than being merged.
            BDBase.executeUpdate(new Object[] { sihirbaz.getRol(), sihirbaz.getKod(), sihirbaz.getUstRolId(), sihirbaz.getSira(), sihirbaz.getRolId() },
                    "UPDATE x_rol " + "  SET tanim=?, kod=?, ust_rol_id=?, tur='1', sira=? " + "WHERE rol_id=?", conn);
            BDBase.executeUpdate(new Object[] { sihirbaz.getRolId() },
                    "delete from x_yetki_action ya " + "where exists (select 1 " + "         from x_yetki_rol yr " + "        where ya.yetki_id = yr.yetki_id " + "          and rol_id = ?)", conn);
            BDBase.executeUpdate(new Object[] { sihirbaz.getRolId() },
                    "delete from x_yetki_kullanici_tur ykt " + "where exists (select 1 " + "         from x_yetki_rol yr " + "        where ykt.yetki_id = yr.yetki_id " + "          and yr.rol_id = ?)", conn);
        } else {
            // A new role gets an id below 1000 from getRolId and the same fixed tur '1'.
            sihirbaz.setRolId(this.getRolId(conn));
            BDBase.executeUpdate(new Object[] { sihirbaz.getRolId(), sihirbaz.getRol(), sihirbaz.getKod(), sihirbaz.getUstRolId(), sihirbaz.getSira() },
                    "INSERT INTO x_rol(rol_id, tanim, kod, ust_rol_id, tur, sira)" + "    VALUES (?, ?, ?, ?, '1', ?)", conn);
        }

        // A kind with no actions writes nothing here. Its old permission, already stripped of
        // links above, is then removed by clearYetki.
        this.prepareYetki(sihirbaz, "okuma", sihirbaz.getOkumaActions(), sihirbaz.getDigerOkumaActions(), sihirbaz.getOkumaKullaniciTurleri(), conn);
        this.prepareYetki(sihirbaz, "degistir", sihirbaz.getDegistirmeActions(), sihirbaz.getDigerDegistirmeActions(), sihirbaz.getDegistirmeKullaniciTurleri(), conn);
        this.prepareYetki(sihirbaz, "tumu", sihirbaz.getTumuActions(), sihirbaz.getDigerTumuActions(), sihirbaz.getTumuKullaniciTurleri(), conn);
        this.prepareYetki(sihirbaz, "super", sihirbaz.getYetkiliActions(), sihirbaz.getDigerYetkiliActions(), sihirbaz.getYetkiliKullaniciTurleri(), conn);

        Long otomatikTamalamaTumuYetki = this.getOtomatikTamamlamaYetki(conn);
        if (otomatikTamalamaTumuYetki != null) {
            this.prepaterAutoComplete(otomatikTamalamaTumuYetki, sihirbaz.getBase() + "/autocomplete", sihirbaz.getAutocomplete(), conn);
        }

        // clearActions deletes every x_action row that no permission uses, across all roles.
        // clearYetki then drops this role's permissions left without actions.
        this.clearActions(conn);
        this.clearYetki(sihirbaz.getRolId(), conn);
    }

    private Long getOtomatikTamamlamaYetki(Connection conn) {
        return (Long) BDBase.queryForObject(null, null, "select yetki_id from x_yetki where kod = 'otomatikTamamlama.tumu'", Long.class, conn);
    }

    /**
     * Keeps the link between the autocomplete permission and url matching the flag. A non-null
     * flag creates the action row if it is missing and links it once. A null flag deletes an
     * existing link. A link that already matches is left alone.
     */
    private void prepaterAutoComplete(Long yetkiId, String url, Long autocomplete, Connection conn) {
        Long yetkiActionId = (Long) BDBase.queryForObject(new Object[] { yetkiId, url }, null,
                "select ya.yetki_action_id" + " from x_yetki_action ya " + " inner join x_action a on (a.action_id = ya.action_id)" + " where ya.yetki_id = ?" + " and a.url = ?", Long.class, conn);

        if (autocomplete != null) {
            if (yetkiActionId == null) {
                Long actionId = (Long) BDBase.queryForObject(new Object[] { url }, null, "select action_id from x_action where url = ?", Long.class, conn);
                if (actionId == null) {
                    // New ids are one above the current maximum, or 1 on an empty table. Every
                    // insert in this class takes its id this way.
                    actionId = (Long) BDBase.queryForObject(null, null, "select coalesce(max(action_id)+1,1) from x_action", Long.class, conn);

                    BDBase.executeUpdate(new Object[] { actionId, url, url }, "INSERT INTO x_action(action_id, url, tanim)" + "     VALUES (?, ?, ?)", conn);
                }

                yetkiActionId = (Long) BDBase.queryForObject(null, null, "select coalesce(max(yetki_action_id)+1,1) from x_yetki_action", Long.class, conn);
                BDBase.executeUpdate(new Object[] { yetkiActionId, yetkiId, actionId }, "INSERT INTO x_yetki_action(yetki_action_id, yetki_id, action_id)" + "     VALUES (?, ?, ?)", conn);
            }
        } else {
            if (yetkiActionId != null) {
                BDBase.executeUpdate(new Object[] { yetkiActionId }, "delete from x_yetki_action where yetki_action_id = ?", conn);
            }
        }
    }

    /**
     * Removes each of this role's permissions that has no action link. The user-type links and the
     * links to every role go first, then the permission row. The query runs on the same
     * connection, so it sees the deletions made earlier in the transaction.
     */
    private void clearYetki(Long rolId, final Connection conn) {
        BDBase.queryForList(new Object[] { rolId }, null,
                "select y.yetki_id" + "   from x_yetki y" + "  where not exists " + " (select 1 from x_yetki_action ya where ya.yetki_id = y.yetki_id)" + " and exists"
                        + " (select 1 from x_yetki_rol yr where yr.rol_id = ? and yr.yetki_id = y.yetki_id)", Long.class, new BDCursorInterface() {
                    @Override
                    public boolean execute(Object o) {
                        Long yetkiId = (Long) o;

                        BDBase.executeUpdate(new Object[] { yetkiId }, "delete from x_yetki_kullanici_tur yr where yr.yetki_id = ?", conn);
                        BDBase.executeUpdate(new Object[] { yetkiId }, "delete from x_yetki_rol where yetki_id = ?", conn);
                        BDBase.executeUpdate(new Object[] { yetkiId }, "delete from x_yetki where yetki_id = ?", conn);

                        return false;
                    }
                }, conn);
    }

    /**
     * Global cleanup. add and delete call it only after links have been rebuilt or removed.
     */
    private void clearActions(Connection conn) {
        BDBase.executeUpdate(null,
                "delete from x_action a " + "where not exists" + " (select 1" + " from x_yetki_action ya" + " where ya.action_id = a.action_id)", conn);
    }

    /**
     * Finds or creates the role's permission for one kind and links the given actions and user
     * types to it. The lookup matches any kod ending in a dot plus the kind, so the permission is
     * still found after the role kod changes, and its kod is then rewritten. Returns its id, or
     * null when none existed and nothing was written.
     */
    private Long prepareYetki(SihirbazForm sihirbaz, String tur, String[] actions, String digerActions, Long[] kullaniciTurleri, Connection conn) {
        Long rolId = sihirbaz.getRolId();
        String rol = sihirbaz.getRol();
        String rolKod = sihirbaz.getKod();

        Long yetkiId = (Long) BDBase.queryForObject(new Object[] { tur, rolId }, null,
                "select y.yetki_id" + "   from x_yetki y" + "  inner join x_yetki_rol yr on (yr.yetki_id = y.yetki_id)" + "  where y.kod like '%.' || ?" + "    and yr.rol_id = ?", Long.class, conn);
        String tanim = null;
        String sira = null;

        // Role kod 'KIRA' and kind 'degistir' give 'KIRA.degistir', with the role name plus '
        // Değiştirme' as tanim and sira '002'. Any other kind leaves tanim and sira null.
        String kod = rolKod + "." + tur;
        boolean ekle = false;

        if (yetkiId == null) {
            ekle = true;
        }
        if ("okuma".equals(tur)) {
            tanim = rol + " Okuma";
            sira = "001";
        }
        if ("degistir".equals(tur)) {
            tanim = rol + " Değiştirme";
            sira = "002";
        }
        if ("tumu".equals(tur)) {
            tanim = rol + " Tümü";
            sira = "003";
        }
        if ("super".equals(tur)) {
            tanim = rol + " Yetkili";
            sira = "004";
        }

        // Writes only when there is an action array, even an empty one, or a non-empty
        // other-actions string.
        if (actions != null || !AgemUtils.isEmpty(digerActions)) {
            if (ekle) {
                yetkiId = (Long) BDBase.queryForObject(null, null, "select coalesce(max(yetki_id)+1,1) from x_yetki", Long.class, conn);

                BDBase.executeUpdate(new Object[] { yetkiId, tanim, kod, sira }, "INSERT INTO x_yetki(yetki_id, tanim, kod, sira)" + "     VALUES (?, ?, ?, ?)", conn);
            } else {
                BDBase.executeUpdate(new Object[] { tanim, kod, sira, yetkiId }, "UPDATE x_yetki set tanim = ?, kod = ?, sira = ?" + "     WHERE yetki_id = ?", conn);
            }

            this.addActions(yetkiId, actions, sihirbaz.getBase(), rolId, conn);
            // Other actions are split on the commas that selectDigerActions joined them with and
            // stored with no base. A null string splits to null, which addActions ignores.
            this.addActions(yetkiId, StringUtils.split(digerActions, ","), null, rolId, conn);

            this.addKullaniciTurleri(yetkiId, kullaniciTurleri, conn);

            // The role link is made only once. Its new id ignores ids of 10000 and above: with 3,
            // 9 and 20000 present the next id is 10.
            Long yetkiRolId = (Long) BDBase.queryForObject(new Object[] { rolId, yetkiId }, null, "select yetki_rol_id from x_yetki_rol " + "where rol_id = ?" + " and yetki_id = ?", Long.class,
                                conn);
            if (yetkiRolId == null) {
                yetkiRolId = (Long) BDBase.queryForObject(null, null, "select coalesce(max(yetki_rol_id)+1, 1) " + "from x_yetki_rol where yetki_rol_id < 10000", Long.class, conn);
                BDBase.executeUpdate(new Object[] { yetkiRolId, yetkiId, rolId }, "insert into x_yetki_rol (yetki_rol_id, yetki_id, rol_id) values (?,?,?)", conn);
            }
        }

        return yetkiId;
    }

    /**
     * Links each user type to the permission at most once and marks it calistirabilir 'E'. A null
     * array adds nothing, and a repeated id is caught by the existence check.
     */
    private void addKullaniciTurleri(Long yetkiId, Long[] kullaniciTurleri, Connection conn) {
        if (kullaniciTurleri != null) {
            for (Long kullaniciTurId : kullaniciTurleri) {
                Long yetkiKullaniciTurId = (Long) BDBase.queryForObject(new Object[] { yetkiId, kullaniciTurId }, null,
                        "select yetki_kullanici_tur_id from x_yetki_kullanici_tur where yetki_id = ? and kullanici_tur_id = ?", Long.class, conn);
                if (yetkiKullaniciTurId == null) {
                    yetkiKullaniciTurId = (Long) BDBase.queryForObject(null, null, "select coalesce(max(yetki_kullanici_tur_id)+1,1) from x_yetki_kullanici_tur", Long.class, conn);
                    BDBase.executeUpdate(new Object[] { yetkiKullaniciTurId, yetkiId, kullaniciTurId, "E" },
                            "INSERT INTO x_yetki_kullanici_tur(yetki_kullanici_tur_id, yetki_id, kullanici_tur_id, calistirabilir)" + "     VALUES (?, ?, ?, ?)", conn);
                }
            }
        }
    }

    /**
     * Makes sure each URL exists in x_action, creating it with the URL as its tanim, and links it
     * to the permission once. With base 'kira/sozlesme' the name 'list' becomes
     * 'kira/sozlesme/list'. A null or empty base uses the name as given.
     */
    private void addActions(Long yetkiId, String[] actions, String base, Long rolId, Connection conn) {
        if (actions == null) {
            return;
        }

        for (String action : actions) {
            if (!AgemUtils.isEmpty(base)) {
                action = base + "/" + action;
            }
            Long actionId = (Long) BDBase.queryForObject(new Object[] { action }, null, "SELECT action_id FROM x_action " + "where url = ?", Long.class, conn);

            if (actionId == null) {
                actionId = (Long) BDBase.queryForObject(null, null, "SELECT coalesce(max(action_id)+1, 1) FROM x_action", Long.class, conn);

                BDBase.executeUpdate(new Object[] { actionId, action, action }, "INSERT INTO x_action(action_id, url, tanim)" + "     VALUES (?, ?, ?)", conn);
            }

            Long yetkiActionId = (Long) BDBase.queryForObject(new Object[] { yetkiId, actionId }, null, "select yetki_action_id from x_yetki_action where yetki_id = ? and action_id = ?", Long.class,
                    conn);

            if (yetkiActionId == null) {
                yetkiActionId = (Long) BDBase.queryForObject(null, null, "select coalesce(max(yetki_action_id)+1,1) from x_yetki_action", Long.class, conn);

                BDBase.executeUpdate(new Object[] { yetkiActionId, yetkiId, actionId }, "INSERT INTO x_yetki_action(yetki_action_id, yetki_id, action_id)" + "     VALUES (?, ?, ?)", conn);
            }
        }
    }

    private Long getRolId(Connection conn) {

        // With ids 5, 12 and 1500 present the next id is 13. An empty table gives 1.
        return (Long) BDBase.queryForObject(null, null, "select coalesce(max(rol_id)+1, 1) from x_rol r where r.rol_id < 1000", Long.class, conn);
    }

    /**
     * Deletes the role on the caller's connection. The x_rol row goes before pruning, but its
     * x_yetki_rol rows remain, so clearYetki still finds all its now actionless permissions and
     * removes them with those rows. A null role id deletes nothing, and 1 is returned either way.
     */
    public int delete(AgemForm form, Connection conn) {
        SihirbazForm sihirbaz = (SihirbazForm) form;

        if (sihirbaz.getRolId() != null) {
            BDBase.executeUpdate(new Object[] { sihirbaz.getRolId() },
                    "delete from x_yetki_action ya " + "where exists (select 1 " + "         from x_yetki_rol yr " + "        where ya.yetki_id = yr.yetki_id " + "          and rol_id = ?)",
                    conn);
            BDBase.executeUpdate(new Object[] { sihirbaz.getRolId() },
                    "delete from x_yetki_kullanici_tur ykt " + "where exists (select 1 " + "         from x_yetki_rol yr " + "        where ykt.yetki_id = yr.yetki_id " + "          and yr.rol_id = ?)",
                    conn);
            BDBase.executeUpdate(new Object[] { sihirbaz.getRolId() }, "delete from x_rol where rol_id = ?", conn);

            this.clearActions(conn);
            this.clearYetki(sihirbaz.getRolId(), conn);
        }

        return 1;
    }

    /**
     * Same transaction handling as add. Returns 1 whenever no exception is thrown.
     */
    @Override
    public int delete(AgemForm form) {
        Connection con = null;
        try {
            con = DBConnectionFactory.getInstance().getConnection(false);
            this.delete(form, con);
            DBConnectionFactory.getInstance().commit(con);
        } catch (RuntimeException e) {
            DBConnectionFactory.getInstance().rollback(con);
            throw e;
        } catch (Exception e) {
            DBConnectionFactory.getInstance().rollback(con);
            throw new AgemServiceException(e.getMessage());
        } finally {
            DBConnectionFactory.getInstance().close(con);
        }

        return 1;
    }

    /**
     * Publishes the same user-type choices as select before the parent prepares the blank form.
     */
    @Override
    public AgemForm empty(AgemForm form) {
        AgemUtils.putRequestAttribute("KULLANICI_TURLERI", BDBase.queryForList(null, new String[] { "value", "label" },
                "select kullanici_tur_id, aciklama from x_kullanici_tur where yetki_sec = '0' and yetki_yok ='0' order by kullanici_tur_id", DictForm.class, null));

        return super.empty(form);
    }

}
