-- The kinds of question a school takes.
SELECT code, cm_code_name FROM nt_qna_category WHERE group_cd = :group_cd ORDER BY code;
