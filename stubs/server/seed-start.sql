-- Seed rows of the start path: a member code for each child, a second phone that has not agreed
-- to the terms yet, and an ID/password login (password 1234).
UPDATE cust SET login_code = 'HANEUL01' WHERE cust_id = 'C0001';
UPDATE cust SET login_code = 'BADA0002' WHERE cust_id = 'C0002';

INSERT INTO parent (phoneno, parent_nm, nick_nm, agree, default_cust_id, uuid)
VALUES ('01098765432', '박부모', '별맘', '2', 'C0003', 'seed-device-2');
INSERT INTO cust (cust_id, group_cd, part_cd, phoneno, cust_nm, nick_nm, birthday, sex, tel, login_code)
VALUES ('C0003', 'G0001', 'P0001', '01098765432', '박별', '별맘', '2020-11-20', 'F', '01098765432', 'BYEOL003');

INSERT INTO parent_login (login_id, login_pw, phoneno)
VALUES ('haneulmom', '81dc9bdb52d04dc20036dbd8313ed055', '01012345678');
