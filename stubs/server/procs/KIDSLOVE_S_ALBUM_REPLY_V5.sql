-- The replies of one album: replies in order, each followed by its answers (depth 1).
SELECT r_idx, "R_DEPTH", reg_user, r_comment, reg_date, cust_nm, '' AS cust_photo_file, '' AS c_photo_file,
       '' AS a_photo_file, admin_yn, admin_nm, '' AS cm_code_name, mod_date, del_yn, '0' AS "R_REPORT_COUNT",
       '' AS sector, '' AS sector_nm, '' AS part_nm, public_type
FROM (SELECT r_idx, r_depth AS "R_DEPTH", reg_user, r_comment, FORMATDATETIME(reg_at, 'yyyy-MM-dd HH:mm') AS reg_date,
             cust_nm, CASE WHEN t.admin_id IS NOT NULL THEN 'Y' ELSE 'N' END AS admin_yn, COALESCE(t.admin_nm, '') AS admin_nm,
             COALESCE(FORMATDATETIME(mod_at, 'yyyy-MM-dd HH:mm'), '') AS mod_date, del_yn, public_type,
             CASE WHEN parent_idx = 0 THEN r_idx ELSE parent_idx END AS thread
      FROM album_reply
      LEFT JOIN teacher t ON t.admin_id = reg_user
      WHERE album_reply.group_cd = :group_cd AND CAST(b_idx AS VARCHAR) = :bid AND del_yn = 'N'
        AND (public_type = '1' OR reg_user = :cust_cd)) r
ORDER BY thread, r_idx;
